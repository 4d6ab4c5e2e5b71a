// Stands in for Compose UI graphics' ImageBitmap, ColorFilter and FilterQuality
// (androidx.compose.ui:ui-graphics), which Maven Central does not serve. They hand on to
// android.graphics.
package androidx.compose.ui.graphics

import android.graphics.Bitmap

/** A bitmap image; the pixels are an Android Bitmap. */
class ImageBitmap(val bitmap: Bitmap) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height
}

/** A color filter applied when drawing; the platform filter does the work. */
class ColorFilter(val nativeColorFilter: android.graphics.ColorFilter)

/** Sampling quality when a bitmap is scaled: None samples the nearest pixel, the others filter. */
@JvmInline
value class FilterQuality(val value: Int) {
    companion object {
        val None = FilterQuality(0)
        val Low = FilterQuality(1)
        val Medium = FilterQuality(2)
        val High = FilterQuality(3)
    }
}
