// Stand-in for AppLovin's full-screen ad activity, which no registry serves here (ad network).
package com.applovin.adview

import android.app.Activity

/**
 * This stub shows nothing, unlike AppLovin's activity, which draws the full-screen ad.
 */
class AppLovinFullscreenActivity : Activity() {
    companion object {
        // Closes the ad screen.
        @JvmStatic
        fun a(activity: AppLovinFullscreenActivity) = activity.finish()
    }
}
