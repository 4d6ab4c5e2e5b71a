// Stands in for the Adapty SDK (com.adapty, not served). It reaches no network and answers from
// what it holds on this device: a fresh profile has no access level, a placement has a paywall
// only when one was put here, and a purchase answers "unavailable" unless the store's answer was
// set. The app never calls the store-side hooks at the bottom (setProfile, setPaywall,
// setNextPurchaseResult): only a test or the start command does, so only a test can make a user premium.
package com.adapty

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.adapty.errors.AdaptyError
import com.adapty.listeners.OnProfileUpdatedListener
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.adapty.utils.TimeInterval
import com.adapty.utils.seconds
import java.util.UUID

object Adapty {
    private var config: AdaptyConfig? = null
    private var profileListener: OnProfileUpdatedListener? = null
    private var profile = AdaptyProfile(UUID.randomUUID().toString())
    private val paywalls = mutableMapOf<String, AdaptyPaywall>()
    private var purchaseAnswer: AdaptyResult<AdaptyPurchaseResult>? = null

    fun activate(context: Context, config: AdaptyConfig) {
        require(config.apiKey.isNotBlank()) { "Adapty API key is empty" }
        this.config = config
    }

    fun setOnProfileUpdatedListener(listener: OnProfileUpdatedListener?) {
        profileListener = listener
    }

    fun getProfile(callback: ResultCallback<AdaptyResult<AdaptyProfile>>) {
        answer(callback) { AdaptyResult.Success(profile) }
    }

    fun getPaywall(
        placementId: String,
        locale: String? = null,
        loadTimeout: TimeInterval = 5.seconds,
        callback: ResultCallback<AdaptyResult<AdaptyPaywall>>
    ) {
        // The locale and loadTimeout arguments are ignored in this stub. The SDK uses them to pick
        // the paywall's language and to limit how long its fetch waits.
        answer(callback) {
            paywalls[placementId]?.let { AdaptyResult.Success(it) }
                ?: AdaptyResult.Error(AdaptyError("No paywall for placement $placementId"))
        }
    }

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: ResultCallback<AdaptyResult<List<AdaptyPaywallProduct>>>) {
        answer(callback) { AdaptyResult.Success(paywall.products) }
    }

    fun makePurchase(
        activity: Activity,
        product: AdaptyPaywallProduct,
        callback: ResultCallback<AdaptyResult<AdaptyPurchaseResult>>
    ) {
        // The activity and the product are not used and no store screen is shown. The answer is
        // whatever setNextPurchaseResult left, taken once and then cleared, or else an error.
        answer(callback) {
            val result = purchaseAnswer?.also { purchaseAnswer = null }
                ?: AdaptyResult.Error(AdaptyError("Purchases are unavailable: no store on this device"))
            val purchase = (result as? AdaptyResult.Success)?.value
            if (purchase is AdaptyPurchaseResult.Success) setProfile(purchase.profile)
            result
        }
    }

    fun restorePurchases(callback: ResultCallback<AdaptyResult<AdaptyProfile>>) {
        answer(callback) { AdaptyResult.Success(profile) }
    }

    /**
     * Answers on the main thread, as the SDK does; the answer is worked out when it is delivered,
     * from what the stand-in holds then. Calls before activate() fail.
     */
    fun <T> answer(callback: ResultCallback<AdaptyResult<T>>, block: () -> AdaptyResult<T>) {
        Handler(Looper.getMainLooper()).post {
            callback.onResult(if (config == null) AdaptyResult.Error(AdaptyError("Adapty is not activated")) else block())
        }
    }

    // Test hooks (the store's side of the stand-in): never called by the app.

    /** Replaces the profile, as a server-side change would, and tells the profile listener. */
    @VisibleForTesting
    fun setProfile(newProfile: AdaptyProfile) {
        profile = newProfile
        val listener = profileListener ?: return
        Handler(Looper.getMainLooper()).post { listener.onProfileReceived(newProfile) }
    }

    @VisibleForTesting
    fun setPaywall(paywall: AdaptyPaywall) {
        paywalls[paywall.placementId] = paywall
    }

    /** The answer of the next makePurchase. */
    @VisibleForTesting
    fun setNextPurchaseResult(result: AdaptyResult<AdaptyPurchaseResult>) {
        purchaseAnswer = result
    }
}
