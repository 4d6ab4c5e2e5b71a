// Stand-in for AppLovin MAX ad controllers, which no registry serves here (ad network). Each
// posted step runs the task the controller holds.
package com.applovin.impl.mediation.ads

class MaxAdViewImpl(var step: Runnable?) {
    companion object {
        @JvmStatic
        fun i(view: MaxAdViewImpl) {
            view.step?.run()
        }
    }
}

class MaxFullscreenAdImpl(var step: Runnable?) {
    class b_2(var step: Runnable?) {
        companion object {
            @JvmStatic
            fun e(listener: b_2) {
                listener.step?.run()
            }
        }
    }

    companion object {
        @JvmStatic
        fun i(ad: MaxFullscreenAdImpl) {
            ad.step?.run()
        }
    }
}
