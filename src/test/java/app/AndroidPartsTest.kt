/*
 * Robolectric tests of app parts that need Android classes: codename checks, drawing into real
 * bitmaps, JSON and thread wrappers, saved-state handling, and a JPEG decode through Coil types.
 * NATIVE graphics mode makes Canvas drawing produce real pixels, which the drawing and decoding
 * tests read back.
 */
package app

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.KeyEvent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.StateHandle
import androidx.lifecycle.StateHandleController
import androidx.lifecycle.StateHandlesFactory
import androidx.lifecycle.StateHandlesViewModel
import app.core.JsonWrapper
import app.core.MainThread
import app.drawable.ScaledPictureDrawable
import app.input.KeyEventWrapper
import app.listeners.TaskDispatcher
import buildcompat.BuildCompat
import coil.decode.DecodeResult
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options
import coil.size.Scale
import decode.BitmapDecoder
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import savedstate.StateProvider
import savedstate.StateRegistry
import viewmodel.CreationData
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AndroidPartsTest {
    /**
     * An opaque red ARGB_8888 bitmap of the given size, used as the source image by the drawing
     * tests.
     */
    private fun red(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    @Test
    fun codenamesCompareCaseInsensitivelyAndReleaseIsNoPreview() {
        // The second argument is measured against the first, ignoring case: t is at least S, and s
        // counts as S, while R falls below S.
        assertTrue(BuildCompat.isCodenameAtLeast("S", "t"))
        assertTrue(BuildCompat.isCodenameAtLeast("s", "S"))
        assertFalse(BuildCompat.isCodenameAtLeast("S", "R"))
        // REL counts as a release rather than a preview, so it is not at least A even though it
        // sorts after A.
        assertFalse(BuildCompat.isCodenameAtLeast("A", "REL"))
        // Expects the SDK level that Robolectric runs to be S or later.
        assertTrue(BuildCompat.isAtLeastAndroidS())
    }

    @Test
    fun bitmapPainterChecksBoundsAndDrawsIntoTheInsetArea() {
        val image = ImageBitmap(red(10, 10))
        // An area 11 wide does not fit the 10-pixel image, and a negative offset is out of range;
        // both are rejected when the painter is built.
        assertThrows(IllegalArgumentException::class.java) { painter.BitmapPainter(image, IntOffset(0, 0), IntSize(11, 5)) }
        assertThrows(IllegalArgumentException::class.java) { painter.BitmapPainter(image, IntOffset(-1, 0), IntSize(5, 5)) }
        val target = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888)
        val scope = CanvasDrawScope(Canvas(target), Size(100f, 80f))
        // draw insets the scope to 59.6 by 50 at its top left and stretches the 10x10 image over
        // that area. Afterwards the scope is back at its full 100 by 80.
        with(painter.BitmapPainter(image, IntOffset(0, 0), IntSize(10, 10))) { scope.draw(Size(59.6f, 50f), 1f, null) }
        assertEquals(Size(100f, 80f), scope.size)
        // Column 59 and row 49 lie inside the drawn area. Pixel (61, 51) lies outside it and stays
        // fully transparent.
        assertEquals(Color.RED, target.getPixel(59, 49))
        assertEquals(0, target.getPixel(61, 51))
    }

    @Test
    fun scaledPictureDrawableStretchesToTheBoundsAlignedLeftTop() {
        // A 100x100 bitmap in 200x100 bounds is stretched to fill them, with no offset for
        // centering.
        val d = ScaledPictureDrawable().apply { bitmap = red(100, 100) }
        d.setBounds(0, 0, 200, 100)
        val target = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        d.draw(Canvas(target))
        assertEquals(0f, d.translateX)
        assertEquals(0f, d.translateY)
        // Red at both far corners shows the width is doubled while the height is not scaled.
        assertEquals(Color.RED, target.getPixel(1, 1))
        assertEquals(Color.RED, target.getPixel(199, 99))
    }

    @Test
    fun wrappersKeepTheirRules() {
        assertEquals("{\"a\":1}", JsonWrapper(JSONObject().put("a", 1)).toJsonString())
        assertEquals("[1]", JsonWrapper(JSONArray().put(1)).toJsonString())
        // Under Robolectric the test thread counts as the main thread and a new thread does not.
        // join makes the new thread's answer visible before the check.
        assertTrue(MainThread.isMainThread())
        var other = true
        thread { other = MainThread.isMainThread() }.join()
        assertFalse(other)
        val key = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)
        // Equality and hash of KeyEventWrapper follow the wrapped event.
        assertEquals(KeyEventWrapper(key), KeyEventWrapper(key))
        assertEquals(KeyEventWrapper(key).hashCode(), key.hashCode())
    }

    @Test
    fun savedStateRefusesUnsupportedValuesAndAttachesOnce() {
        // A provider whose value a Bundle cannot hold, here a plain Any, makes saveState throw.
        val refused = StateHandle().apply { providers["k"] = StateProvider { Any() } }
        assertThrows(IllegalArgumentException::class.java) { StateHandle.saveState(refused) }
        val handle = StateHandle(hashMapOf<String, Any?>("x" to 1))
        val live = MutableLiveData<Any?>()
        handle.providers["y"] = StateProvider { "s" }
        handle.providers["z"] = StateProvider { 5 }
        handle.liveDatas["z"] = live
        val saved: Bundle = StateHandle.saveState(handle)
        // x comes from the initial map and y from its provider, in that order. z also has a live
        // data, so it is left out of the bundle and shows up in that live data instead.
        assertEquals(arrayListOf("x", "y"), saved.getStringArrayList("keys"))
        assertEquals(listOf<Any?>(1, "s"), saved.get("values"))
        assertEquals(5, live.value)
        // The factory returns a StateHandlesViewModel even when asked for Any.
        assertTrue(StateHandlesFactory().create(Any::class.java, CreationData()) is StateHandlesViewModel)

        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        val w = StateHandleController("key", handle)
        w.attachToLifecycle(owner.lifecycle, StateRegistry())
        // A second attach while the first lifecycle is still alive fails, with a message that
        // starts with Already attached.
        val e = assertThrows(IllegalStateException::class.java) { w.attachToLifecycle(owner.lifecycle, StateRegistry()) }
        assertTrue(e.message!!.startsWith("Already attached"))
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        val again = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        again.lifecycle.currentState = Lifecycle.State.CREATED
        // Once the first lifecycle reaches DESTROYED, attaching to a fresh lifecycle succeeds.
        w.attachToLifecycle(again.lifecycle, StateRegistry())
    }

    @Test
    fun decodesAJpegWithItsExifRotationAndSampling() {
        val ctx = RuntimeEnvironment.getApplication()
        val src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        // The left 20x20 square is red and the right half is blue, saved as a quality-100 JPEG.
        Canvas(src).apply { drawColor(Color.BLUE); clipRect(0, 0, 20, 20); drawColor(Color.RED) }
        val file = File(ctx.cacheDir, "e.jpg")
        file.outputStream().use { src.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // RESPECT_ALL must apply the orientation tag written here, and IGNORE must skip it.
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        fun decode(size: coil.size.Size, policy: ExifOrientationPolicy): DecodeResult {
            val options = Options(ctx, size = size, scale = Scale.FIT)
            val decoder = BitmapDecoder(ImageSource(file.toOkioPath(), FileSystem.SYSTEM), options, policy)
            // TaskDispatcher kind 1 runs the decoder and returns its DecodeResult.
            return TaskDispatcher(decoder, 1).invoke() as DecodeResult
        }
        val rotated = decode(coil.size.Size(20, 40), ExifOrientationPolicy.RESPECT_ALL)
        val bitmap = (rotated.drawable as BitmapDrawable).bitmap
        // The rotated size of 20x40 already matches the 20x40 target, so no sampling is needed.
        assertEquals(listOf(20, 40, 0), listOf(bitmap.width, bitmap.height, if (rotated.isSampled) 1 else 0))
        // The red left half of the 40x20 source now lies on top of a 20x40 bitmap, with blue below
        // it. The loose colour bounds allow for JPEG colour bleed.
        assertTrue(Color.red(bitmap.getPixel(10, 5)) > 200 && Color.blue(bitmap.getPixel(10, 5)) < 60)
        assertTrue(Color.blue(bitmap.getPixel(10, 35)) > 200 && Color.red(bitmap.getPixel(10, 35)) < 60)
        val sampled = decode(coil.size.Size(20, 10), ExifOrientationPolicy.IGNORE)
        val small = (sampled.drawable as BitmapDrawable).bitmap
        // With the tag ignored, fitting 40x20 into 20x10 halves each side exactly, and the result
        // is marked as sampled.
        assertEquals(listOf(20, 10, 1), listOf(small.width, small.height, if (sampled.isSampled) 1 else 0))
    }
}
