// Stand-in for Unity LevelPlay's banner view, which no registry serves here (ad network).
package com.unity3d.mediation.banner

import android.content.Context
import android.widget.FrameLayout

class LevelPlayBannerAdView(context: Context) : FrameLayout(context) {
    var destroyed = false

    fun destroy() {
        destroyed = true
        removeAllViews()
    }
}
