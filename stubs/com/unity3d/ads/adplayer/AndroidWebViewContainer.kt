// Stand-in for Unity Ads' web view container, which no registry serves here (ad network).
package com.unity3d.ads.adplayer

import android.view.MotionEvent
import android.view.View

class AndroidWebViewContainer {
    var lastTouch: MotionEvent? = null

    companion object {
        // Records the touch; the view still handles it.
        @JvmStatic
        fun a(container: AndroidWebViewContainer, view: View, event: MotionEvent): Boolean {
            container.lastTouch = MotionEvent.obtain(event)
            return false
        }
    }
}
