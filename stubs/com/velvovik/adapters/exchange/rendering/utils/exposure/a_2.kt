// Stand-in for the CAS exchange ad renderer's exposure value (MRAID onExposureChange), which no
// registry serves.
package com.velvovik.adapters.exchange.rendering.utils.exposure

import android.graphics.Rect

class a_2 {
    @JvmField
    var a = 0f
    @JvmField
    var b = Rect()
    @JvmField
    var c: List<Rect>? = null

    override fun toString() = "{\"exposedPercentage\":${a * 100f},\"visibleRectangle\":" +
        "{\"x\":${b.left},\"y\":${b.top},\"width\":${b.width()},\"height\":${b.height()}}}"
}
