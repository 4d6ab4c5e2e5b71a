// Stand-in for the CAS ad SDK's banner view, which no registry serves. It loads from the stand-in
// mediation manager and shows no real ad.
package com.cleversolutions.ads.android

import ads.AdError
import ads.AdManager
import ads.AdType
import ads.AdViewListener
import adsize.AdSize
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class CASBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var manager: AdManager? = null
    private var listener: AdViewListener? = null
    var size: AdSize? = null
        private set

    fun setManager(manager: AdManager?) {
        this.manager = manager
    }

    fun setSize(size: AdSize) {
        this.size = size
    }

    fun setAdListener(listener: AdViewListener?) {
        this.listener = listener
    }

    // Starts a load: -1 when started, else the AdError code (1002: no manager, 6: banners off).
    fun d(): Int {
        val manager = manager ?: return 1002
        if (!manager.isReady(AdType.Banner)) return 6
        // The stub reports a load without requesting or drawing any ad, unlike CAS, whose banner
        // loads and shows a creative.
        Handler(Looper.getMainLooper()).post { listener?.onAdViewLoaded(this) }
        return -1
    }

    fun b(error: AdError) {
        listener?.onAdViewFailed(this, error)
    }
}
