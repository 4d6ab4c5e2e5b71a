/*
 * Bundles many small callback implementations into one class, so a single object can serve codec
 * lookup, media extraction, view-model creation, profile installation, ad initialisation, window
 * insets and component registration. Most methods give fixed answers: pass-throughs to
 * MediaCodecList and SystemClock, sinks that discard tracks and seek data, and a chunk cursor that
 * never has an element. executeRequest is the one path with real steps: it merges headers, opens
 * an HttpURLConnection for a GET, then either disconnects it itself or hands it to the returned
 * body stream. Shared state lives only in the companion, as a lazily built instance and a float
 * buffer kept in SharedBuffers.
 */
package androidx.lifecycle

import android.graphics.Path
import android.graphics.PorterDuffColorFilter
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.profileinstaller.ProfileInstaller
import com.android.volley.Header
import com.android.volley.toolbox.HttpResponse
import com.google.android.material.internal.ViewUtils
import com.google.firebase.components.ComponentRegistrar
import com.yandex.mobile.ads.common.InitializationListener
import components.ComponentSpec
import factories.WrappingFactory
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.NoSuchElementException
import requests.HttpRequest
import responses.ConnectionBodyStream
import util.LayoutUtils
import util.Logger
import tint.ColorConversions
import tint.TintFilter
import tint.TintFilterFactory

/**
 * The class is open, and executeRequest and processRegistrar are declared open too, so a subclass
 * can replace the HTTP request or the component wrapping while keeping the other callbacks.
 */
open class MergedCallbacks(@JvmField val kind: Int) : viewmodel.ModelHooks,
    ViewModelFactory,
    specs.TaskFactory,
    InitializationListener,
    codecs.CodecSource,
    timing.TimeSource,
    profiles.ResultCallback,
    iteration.ChunkCursor,
    seeking.PositionMapper,
    extract.ExtractorHooks,
    extract.ExtractorSink,
    ViewUtils.OnApplyWindowInsetsListener,
    legacyextract.OutputSink {

    /**
     * Without an argument, kind is 19.
     */
    constructor() : this(19)

    companion object {
        @JvmField
        var c: MergedCallbacks? = null

        // A plain static field for Java callers; code that sets it directly changes what
        // getInstance returns, and setting it to null makes the next call build a new one.
        @JvmField
        var instance: MergedCallbacks? = null

        @JvmStatic
        fun getInstance(): MergedCallbacks {
            // Built once with kind = 5 on first call and reused afterwards.
            if (instance == null) instance = MergedCallbacks(5)
            return instance!!
        }

        @JvmStatic
        fun fireEventTrackingURLs(eventURLs: List<String>?) {
            // A null list is logged and ignored; an empty list fires nothing.
            if (eventURLs == null) {
                Logger.log(
                    3, "c",
                    "fireEventTrackingURLs(): Unable to execute event tracking requests. Provided list is null"
                )
                return
            }
            // URLs are fired one by one in list order, each with a null second argument; a
            // duplicate URL is fired twice.
            for (trackingUrl in eventURLs) {
                LayoutUtils.fireUrl(trackingUrl, null)
            }
        }

        // Shared float buffer, created on first use
        @JvmStatic
        fun sharedFloatBuffer(): FloatArray {
            // The shared field is read once into a local, so the null check and the return use the
            // same reference.
            var floatBuffer = buffers.SharedBuffers.floats
            if (floatBuffer == null) {
                // Allocated once with 91 floats and kept in the shared field for reuse.
                floatBuffer = FloatArray(91)
                buffers.SharedBuffers.floats = floatBuffer
            }
            return floatBuffer
        }

        @JvmStatic
        fun convertHeaders(headers: Map<String?, List<String>>): ArrayList<Header> {
            // The null key, which holds the status line in HttpURLConnection header fields, is
            // dropped. A multi-value header becomes one entry per value: {"A": [1, 2]} gives A:1
            // and A:2.
            val headerList = ArrayList<Header>(headers.size)
            // The list starts sized to the key count, so headers with several values make it grow
            // past that.
            for (entry in headers.entries) {
                val key = entry.key
                if (key != null) {
                    for (value in entry.value) {
                        headerList.add(Header(key, value))
                    }
                }
            }
            return headerList
        }

        @JvmStatic
        fun linePath(
            x1: Float,
            y1: Float,
            x2: Float,
            y2: Float
        ): Path {
            // A new Path is built on every call, so a caller may change or reuse it without
            // touching another caller's path.
            return Path().apply {
                moveTo(x1, y1)
                lineTo(x2, y2)
            }
        }

        // On API 29 and above the platform filter comes from TintFilterFactory; below that, a
        // PorterDuffColorFilter is built from the ARGB form of color and the mode for 5. Either
        // way TintFilter also keeps color and 5 themselves.
        @JvmStatic
        fun tintFilter(color: Long): TintFilter =
            TintFilter(
                color,
                5,
                if (Build.VERSION.SDK_INT >= 29) TintFilterFactory.INSTANCE.create(color, 5)
                else PorterDuffColorFilter(ColorConversions.toArgb(color), ColorConversions.toPorterDuffMode(5))
            )
    }

    override fun onInitializationCompleted() {
        Log.v("CAS", "YandexAds Initialized in second process")
    }

    /**
     * Always sends a GET whatever the request holds; any IOException, from parsing the URL to
     * reading the status, reaches the caller after the finally block has disconnected.
     */
    @Throws(IOException::class)
    open fun executeRequest(
        request: HttpRequest,
        additionalHeaders: Map<String, String>
    ): HttpResponse {
        // Entries added later override earlier ones with the same name, so request headers win
        // over additional ones.
        val headers = HashMap<String, String>()
        headers.putAll(additionalHeaders)
        // Both branches give an empty map, so only additionalHeaders are sent.
        val requestHeaders: Map<String, String> = when (request.kind) {
            1 -> Collections.emptyMap()
            else -> Collections.emptyMap()
        }
        headers.putAll(requestHeaders)
        val url = URL(request.url)
        // openConnection does not contact the server; the request goes out at responseCode below,
        // so every property must be set before that line.
        val connection = url.openConnection() as HttpURLConnection
        // Uses the process-wide redirect default rather than a per-request choice.
        connection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
        // One value serves as both connect and read timeout.
        val timeoutMs = request.timeouts.timeoutMs
        connection.connectTimeout = timeoutMs
        connection.readTimeout = timeoutMs
        connection.useCaches = false
        connection.doInput = true
        // Once the body stream holds the connection it is not disconnected here
        var bodyOwnsConnection = false
        try {
            // The merged names come from a HashMap and are set in no fixed order; a name already
            // set is replaced, not added to.
            for (name in headers.keys) {
                connection.setRequestProperty(name, headers[name])
            }
            connection.requestMethod = "GET"
            val responseCode = connection.responseCode
            // -1 means no valid status line could be read.
            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }
            // 1xx, 204 and 304 responses carry no body, so the length is -1, there is no stream
            // and the connection is closed in finally.
            if ((responseCode in 100..199) || responseCode == HttpURLConnection.HTTP_NO_CONTENT ||
                responseCode == HttpURLConnection.HTTP_NOT_MODIFIED
            ) {
                return HttpResponse(responseCode, convertHeaders(connection.headerFields), -1, null)
            }
            // From here the returned stream holds the connection, and the finally block leaves it
            // open.
            bodyOwnsConnection = true
            val headerList = convertHeaders(connection.headerFields)
            // contentLength is -1 when the server gives no length, as with chunked bodies, and
            // that -1 is passed on unchanged.
            val contentLen = connection.contentLength
            // Error statuses such as 404 or 500 also end here: they return normally with their
            // code and a body stream, and no exception is thrown for them in this method.
            return HttpResponse(responseCode, headerList, contentLen, ConnectionBodyStream(connection))
        } finally {
            // Closes the connection for bodiless responses and for any exception thrown before
            // bodyOwnsConnection is set.
            if (!bodyOwnsConnection) {
                connection.disconnect()
            }
        }
    }

    override fun endTracks() {}

    override fun a(value: Long): Long {
        return value
    }

    override fun e() {}

    override fun f(event: legacyextract.SeekData?) {}

    /**
     * Elapsed realtime counts time spent in sleep and is not changed by wall clock adjustments.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    /**
     * An index outside 0 until getCodecCount() goes to the platform as is and fails there.
     */
    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    /**
     * The capabilities argument is ignored, and a null feature or type compares unequal, so null
     * input always gives false.
     */
    override fun isFeatureRequired(
        feature: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        // Only secure playback for video/avc is reported as required.
        return "secure-playback" == feature && "video/avc" == mimeType
    }

    /**
     * Every feature is reported unsupported, whatever the capabilities.
     */
    override fun isFeatureSupported(
        feature: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return false
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResultReceived(resultCode: Int, throwable: Serializable?) {
        // Maps each known code to its constant name, which becomes the whole log message.
        val resultCodeString = when (resultCode) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are failures and are logged as errors with the throwable; all other
        // codes log at debug level, and an unknown code logs an empty message.
        if (resultCode == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND ||
            resultCode == ProfileInstaller.RESULT_IO_EXCEPTION ||
            resultCode == ProfileInstaller.RESULT_PARSE_EXCEPTION
        ) {
            // The nullable cast accepts null; a non-null value that is not a Throwable makes this
            // line throw ClassCastException.
            Log.e(
                "ProfileInstaller",
                resultCodeString, throwable as Throwable?
            )
        } else {
            Log.d("ProfileInstaller", resultCodeString)
        }
    }

    override fun create(modelClass: Class<*>): ViewModel {
        return androidx.appcompat.app.a_2.k(modelClass)
    }

    override fun create(modelClass: Class<*>, extras: viewmodel.CreationData): ViewModel {
        // Extras are ignored and creation depends only on the class.
        return create(modelClass)
    }

    /**
     * The type reference becomes a Java class and goes through the two-argument create, so all
     * three overloads end in the single-argument one.
     */
    override fun create(modelClass: reflect.TypeRef, extras: viewmodel.CreationData): ViewModel {
        return create(reflectutil.TypeRefs.toJavaClass(modelClass), extras)
    }

    override fun seekMap(update: extract.SeekInfo?) {}

    /**
     * Always throws, like getChunkEndTimeUs; next() always returns false, so this cursor never
     * yields an element.
     */
    override fun getChunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun getChunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun reset() {}

    override fun next(): Boolean {
        return false
    }

    /**
     * Each call builds a new SimpleRequest from the given spec and the options, which may be null.
     */
    override fun l(
        request: specs.RequestSpec,
        options: specs.RequestOptions?
    ): tasks.Task {
        return specs.SimpleRequest(request, options)
    }

    /**
     * Like l, with RequestSpec.DEFAULT and no options.
     */
    override fun n(): tasks.Task {
        return specs.SimpleRequest(
            specs.RequestSpec.DEFAULT,
            null
        )
    }

    /**
     * Track data written here is discarded.
     */
    override fun track(index: Int, kind: Int): extract.TrackSink {
        return extract.DiscardingTrack()
    }

    // Adds the insets to the stored relative padding and applies it to the view
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        padding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        // Insets are added onto the stored padding, so every call accumulates. In RTL the start side
        // takes the right inset: left 10 and right 4 with start 8 give start 12 in RTL and 18 in
        // LTR.
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // top is never changed, so the top system bar inset is not applied; only bottom, start and
        // end grow.
        padding.bottom = padding.bottom + systemBars.bottom
        val rtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val leftInset = systemBars.left
        val rightInset = systemBars.right
        padding.start += if (rtl) rightInset else leftInset
        padding.end += if (rtl) leftInset else rightInset
        // setPaddingRelative maps start and end to left and right by layout direction, which is
        // why the insets were swapped for RTL above.
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    /**
     * Like track, this returns a fresh discarding sink on every call, here for the other
     * extractor's output type.
     */
    override fun track_2(index: Int, kind: Int): legacyextract.TrackOutputSink {
        return legacyextract.NullTrack()
    }

    @Suppress("UNCHECKED_CAST")
    open fun processRegistrar(registrar: ComponentRegistrar): List<ComponentSpec> {
        // Order is kept; named components get the same fields with their factory wrapped, and
        // unnamed ones are returned unchanged.
        return (registrar.components as List<ComponentSpec>).map { component ->
            val name = component.name
            if (name != null) {
                // A new ComponentSpec takes the old one's place only in the returned list; map
                // leaves the registrar's own list as it was.
                ComponentSpec(
                    name,
                    component.interfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    WrappingFactory(25, name, component),
                    component.events
                )
            } else {
                component
            }
        }
    }
}
