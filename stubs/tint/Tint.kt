// Stands in for Compose UI graphics' blend-mode color filter pieces (androidx.compose.ui:
// ui-graphics, not served on Maven Central) under these names. Colors are Compose's packed Long
// form of an sRGB color (ARGB in the upper 32 bits); modes are Compose's blend mode numbers.
package tint

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import androidx.annotation.RequiresApi

/** A tint: the packed color, the blend mode number and the platform filter that applies them. */
class TintFilter(@JvmField val color: Long, @JvmField val mode: Int, @JvmField val nativeFilter: ColorFilter)

object ColorConversions {
    @JvmStatic
    fun toArgb(color: Long): Int {
        // A color whose packed color space is not sRGB throws IllegalArgumentException here,
        // unlike Compose's toArgb, which first converts the color to sRGB.
        require(color and 0x3fL == 0L) { "only sRGB colors are supported" }
        return (color ushr 32).toInt()
    }

    /** Compose numbers 0..11 follow PorterDuff's order; the others map by name, else SRC_OVER. */
    @JvmStatic
    fun toPorterDuffMode(mode: Int): PorterDuff.Mode = when (mode) {
        in 0..11 -> PorterDuff.Mode.values()[mode]
        12 -> PorterDuff.Mode.ADD
        13 -> PorterDuff.Mode.MULTIPLY
        14 -> PorterDuff.Mode.SCREEN
        15 -> PorterDuff.Mode.OVERLAY
        16 -> PorterDuff.Mode.DARKEN
        17 -> PorterDuff.Mode.LIGHTEN
        else -> PorterDuff.Mode.SRC_OVER
    }
}

class TintFilterFactory private constructor() {
    /** Compose's blend mode numbers follow android.graphics.BlendMode's order. */
    @RequiresApi(29)
    fun create(color: Long, mode: Int): ColorFilter =
        BlendModeColorFilter(ColorConversions.toArgb(color), BlendMode.values()[mode])

    companion object {
        @JvmField
        val INSTANCE = TintFilterFactory()
    }
}
