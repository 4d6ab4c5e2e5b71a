// Stand-in for AppLovin MAX's native ad placer, which no registry serves here (ad network).
package com.applovin.mediation.nativeAds.adPlacer

class MaxAdPlacer(var step: Runnable?) {
    companion object {
        @JvmStatic
        fun c(placer: MaxAdPlacer) {
            placer.step?.run()
        }
    }
}
