// Stand-in for AppLovin MAX native ads, which no registry serves here (ad network).
package com.applovin.mediation.nativeAds

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class MaxNativeAd {
    var clicks = 0
}

class MaxNativeAdView(context: Context) : FrameLayout(context) {
    companion object {
        // Lays the ad's views out again.
        @JvmStatic
        fun c(view: MaxNativeAdView) = view.requestLayout()

        // A click on one of the ad's views.
        @JvmStatic
        fun b(ad: MaxNativeAd, view: View) {
            ad.clicks++
        }
    }
}
