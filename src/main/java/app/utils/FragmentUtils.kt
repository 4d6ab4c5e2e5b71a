/*
 * manager() decides on every call whether ads run, so turning AdFlags off or gaining premium
 * applies from the next request. Result turns the manager's callbacks into one boolean and keeps
 * AdState.isShowing in step. Apart from showAd, every entry point ends in the interstitial
 * runAction, whatever placement name it passes. The mod and file fields are shared slots with no
 * logic here.
 */
package app.utils

import ads.AdCallback
import ads.AdFlags
import ads.AdInfo
import ads.AdState
import ads.AdType
import android.app.Activity
import android.content.Context
import billing.BillingDetails
import callbacks.PendingCallback
import com.android.billingclient.api.SkuDetails
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.mods.data.Mod
import premium.PremiumUtils
import java.io.File

/**
 * The screens' ad calls. Each shows its ad through App.adManager and calls back once: true when the
 * ad was shown and closed, false when none was shown. With ads off (AdFlags, premium) or no manager
 * it calls back at once.
 */
object FragmentUtils {
    // True while the splash ad request runs.
    var isActive = false
    var selectedMod: Mod? = null
    var mod: Mod? = null
    var downloadedFile: File? = null

    private fun manager() = if (AdFlags.enabled && !PremiumUtils.skipAds()) App.adManager else null

    private class Result(val callback: (Boolean) -> Any?) : AdCallback {
        /**
         * Only the flag is set on showing; the callback waits for close or failure.
         */
        override fun onShown(info: AdInfo) {
            AdState.isShowing = true
        }

        override fun onShowFailed(message: String) {
            AdState.isShowing = false
            callback(false)
        }

        override fun onClosed() {
            AdState.isShowing = false
            callback(true)
        }
    }

    // The splash ad (app open); a failure goes through DispatchRunnable kind 25.
    fun showAd(placement: String, activity: Activity, callback: (Boolean) -> Any?) {
        // With no manager the callback gets false at once and isActive is left as it was.
        val manager = manager() ?: run { callback(false); return }
        isActive = true
        manager.show(AdType.AppOpen, activity, Result { shown ->
            if (shown) {
                // isActive is cleared only when the ad was shown; a failed show leaves it set
                // while the DispatchRunnable path runs.
                isActive = false
                callback(true)
            } else com.applovin.adview.DispatchRunnable(PendingCallback(placement, callback), 25).run()
        })
    }

    // The interstitial shown when the splash ad was not.
    fun showFallbackAd(placement: String, activity: Activity, callback: (Boolean) -> Any?) =
        runAction(placement, activity, callback)

    fun runAction(activity: Activity, callback: (Boolean) -> Any?) = runAction("on_action", activity, callback)

    // An interstitial, then the callback.
    fun runAction(placement: String, activity: Activity, callback: (Boolean) -> Any?) {
        val manager = manager() ?: run { callback(false); return }
        manager.show(AdType.Interstitial, activity, Result(callback))
    }

    fun runPlacementAction(placement: String, activity: Activity, callback: (Boolean) -> Any?) =
        runAction(placement, activity, callback)

    fun runWithActivity(activity: Activity, callback: (Boolean) -> Any?) = runAction(activity, callback)

    fun startPurchase(activity: Activity, context: Context, skuDetails: SkuDetails) =
        BillingDetails.launchPurchase(activity, skuDetails)
}
