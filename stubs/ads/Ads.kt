// Stand-in for the public API of the CAS ad SDK (com.cleversolutions.ads: AdType, MediationManager,
// AdCallback, AdStatusHandler, AdError, ConsentFlow), which no registry serves. No network is
// reached; the formats are served by the stand-in agents of com.velvovik.mediation.
package ads

import android.app.Activity

enum class AdType {
    Banner, Interstitial, Rewarded, Native, AppOpen;

    fun flag(): Int = 1 shl ordinal
}

// The manager the app holds as App.adManager.
interface AdManager {
    fun isReady(type: AdType): Boolean
    fun show(type: AdType, activity: Activity, callback: AdCallback?)

    // Interstitial ready.
    fun isReady(): Boolean = isReady(AdType.Interstitial)

    // Rewarded ready.
    fun isAvailable(): Boolean = isReady(AdType.Rewarded)

    // Shows a rewarded ad.
    fun show(activity: Activity, callback: AdCallback?) = show(AdType.Rewarded, activity, callback)
}

// Full-screen ad events. Each show ends with exactly one of onClosed and onShowFailed.
interface AdCallback {
    fun onShown(info: AdInfo) {}
    fun onShowFailed(message: String) {}
    fun onClicked() {}
    fun onComplete() {}
    fun onClosed() {}
}

// Banner events.
interface AdViewListener {
    fun onAdViewLoaded(view: android.view.View) {}
    fun onAdViewFailed(view: android.view.View, error: AdError) {}
}

interface AdInfo {
    val adType: AdType
    val network: String
    val identifier: String
    val creativeIdentifier: String?
    val priceAccuracy: Int
    val cpm: Double
}

// One show request: its format and the app's callback.
class AdContentInfo(val adType: AdType, val callback: AdCallback?)

class AdError(val code: Int) {
    val message: String
        get() = when (code) {
            0 -> "Internal error"
            2 -> "No internet connection"
            3 -> "No fill"
            6 -> "Invalid configuration"
            1001 -> "Ad are not ready"
            1002 -> "Manager is not initialized"
            2002 -> "Ad already displayed"
            2003 -> "Application is paused"
            else -> "Error $code"
        }

    override fun toString() = message
}

class ConsentFlowRequest {
    // Called with the flow's status when the consent flow ends.
    fun interface OnDismissListener {
        fun onConsentFlowDismissed(status: Int)
    }

    var dismissListener: OnDismissListener? = null
    var ad: Any? = null
    var mode: Int = 0
}
