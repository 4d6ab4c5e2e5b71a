// Stands in for an image library's helper that sets the color space of BitmapFactory options
// (API 26+), under this name.
package compat

import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import androidx.annotation.RequiresApi

object BitmapOptionsCompat {
    @RequiresApi(26)
    @JvmStatic
    fun setColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace) {
        options.inPreferredColorSpace = colorSpace
    }
}
