// Stand-in for logging, reflection, layout and geometry helpers of the ad SDKs (CAS and its
// rendering library), which no registry serves.
package util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.i1_2
import com.velvovik.adapters.exchange.rendering.views.webview.h_2
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2
import java.util.concurrent.Executors

object Logger {
    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }

    fun log(tag: String, message: String) = log(Log.DEBUG, tag, message)

    fun logError(tag: String, message: String) = log(Log.ERROR, tag, message)

    fun logWithPrefix(priority: Int, tag: String, message: String) = log(priority, "CAS.AI", tag + message)

    fun logThrowable(error: Throwable, message: String, cause: Throwable) {
        Log.e("CAS.AI", message + error, cause)
    }
}

object LogUtil {
    @JvmStatic
    fun log(priority: Int, tag: String, message: String) = Logger.log(priority, tag, message)

    @JvmStatic
    fun error(tag: String, message: String) = Logger.logError(tag, message)
}

object LayoutUtils {
    private val background = Executors.newSingleThreadExecutor { Thread(it, "CAS.AI.tasks").apply { isDaemon = true } }

    fun findClass(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: ClassNotFoundException) {
        null
    }

    // Detaches a presented view from its parent.
    fun release(view: Any?) {
        val v = view as? View ?: return
        (v.parent as? android.view.ViewGroup)?.removeView(v)
    }

    fun execute(task: Runnable?) {
        if (task != null) background.execute(task)
    }

    // Fires a tracking URL: a GET in the background whose response is only drained; the listener,
    // if it is a Runnable, runs after it.
    fun fireUrl(url: String, listener: Any?) = execute {
        try {
            val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
            try {
                connection.inputStream.use { it.readBytes() }
            } finally {
                connection.disconnect()
            }
        } catch (e: java.io.IOException) {
            Log.w("CAS.AI", "Tracking URL failed: $url", e)
        }
        (listener as? Runnable)?.run()
    }

    // Height in pixels of the first `lines` lines of the text, with its vertical padding.
    fun heightForLines(view: TextView, lines: Int): Int {
        val layout = view.layout ?: return 0
        val last = minOf(lines, layout.lineCount) - 1
        val height = if (last < 0) 0 else layout.getLineBottom(last)
        return height + view.compoundPaddingTop + view.compoundPaddingBottom
    }
}

object ExposureCalculator {
    /**
     * Mode 0 writes into `output` the parts of each rect of `input` that `cut` does not cover.
     * Mode 1 does the same for every rect of `input` except `cut` itself.
     */
    fun splitRects(cut: Rect, input: List<Rect>, output: MutableList<Rect>, mode: Int) {
        for (r in input) {
            if (mode == 1 && r === cut) continue
            if (!Rect.intersects(r, cut)) {
                output.add(r)
                continue
            }
            if (r.top < cut.top) output.add(Rect(r.left, r.top, r.right, cut.top))
            if (r.bottom > cut.bottom) output.add(Rect(r.left, cut.bottom, r.right, r.bottom))
            val top = maxOf(r.top, cut.top)
            val bottom = minOf(r.bottom, cut.bottom)
            if (r.left < cut.left) output.add(Rect(r.left, top, cut.left, bottom))
            if (r.right > cut.right) output.add(Rect(cut.right, top, r.right, bottom))
        }
    }
}

// Creates a calendar event from an MRAID request.
interface CalendarEventCreator {
    fun createEvent(activity: Activity, params: i1_2)
}

// Runs MRAID commands of a web view.
class MraidController(val context: Context?, val bridge: c_2, val webView: h_2)
