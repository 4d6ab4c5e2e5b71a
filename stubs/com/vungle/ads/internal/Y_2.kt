// Stand-in for a Vungle pre-draw check, which no registry serves here (ad network).
package com.vungle.ads.internal

class Y_2 {
    var drawn = false

    companion object {
        // Notes the first frame and lets it draw.
        @JvmStatic
        fun a(x: Y_2): Boolean {
            x.drawn = true
            return true
        }
    }
}
