// Stand-in for the CAS ad SDK's mediation agent and adapter classes, which no registry serves. The
// stand-in network's agent fills after a few seconds, as a network would, and "shows" by reporting shown (and, for rewarded,
// completed) and closed on the main thread; nothing is drawn and no network is reached.
package com.velvovik.mediation

import ads.AdType
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.velvovik.internal.content.AdContentBase
import com.velvovik.internal.mediation.MediationManager
import kotlin.reflect.KClass

open class AdAgent(
    val adType: AdType,
    val network: String,
    val identifier: String,
    val creativeIdentifier: String? = null,
    var cpm: Double = 0.0,
    var priceAccuracy: Int = 0
) {
    var manager: MediationManager? = null
    var contentListener: AdContentBase? = null
    var statusCode = 0
    var isAdCached = false
    private var loading = false
    private var errorUntil = 0L
    private val main = Handler(Looper.getMainLooper())

    fun log(message: String, debugOnly: Boolean = false) {
        if (!debugOnly || com.velvovik.internal.services.ServiceLocator.isDebug) Log.d("CAS.AI", "[$network] $message")
    }

    fun warning(message: String) {
        Log.w("CAS.AI", "[$network] $message")
    }

    // The agent is not loaded again for the given seconds.
    fun setErrorDelay(message: String, seconds: Int, code: Int) {
        statusCode = code
        errorUntil = System.currentTimeMillis() + seconds * 1000L
        warning("Delay $seconds s: $message")
    }

    // Loads on the main thread after the fill time, or after a longer error delay.
    fun load() {
        if (loading || isAdCached) return
        loading = true
        main.postDelayed({
            loading = false
            isAdCached = true
            manager?.onLoaded(this)
        }, maxOf(6000L, errorUntil - System.currentTimeMillis()))
    }

    // A finishing activity cannot present the ad.
    open fun showAd(activity: Activity) {
        check(!activity.isFinishing) { "Activity is finishing" }
        isAdCached = false
        main.post {
            val listener = contentListener ?: return@post
            listener.onShown(this)
            if (adType == AdType.Rewarded) listener.onCompleted(this)
            listener.onClosed(this)
        }
    }

    fun onAdFailedToShow(error: Throwable) {
        contentListener?.onFailed(this, error)
    }
}

open class MediationAdapter(val adapterName: String) {
    var initState = 0
    var initError: String? = null
    var initCallback: Any? = null
    open val isInitialized get() = initState == 0

    fun getAdapterVersion() = "1.0.0.0"
    fun getNetworkClass(): KClass<*> = this::class
    fun getVersionAndVerify() = getAdapterVersion()
    fun getRequiredVersion() = getAdapterVersion()
    fun getIntegrationError(context: Context): String? = null

    // Ends initialization: the callback learns the state.
    fun finishInit() {
        (initCallback as? Runnable)?.run()
    }

    fun initialize(request: com.velvovik.internal.impl.AppOpenAdImpl) {
        request.fail(model.AdErrorResult(1001))
    }

    fun initMainFromSecondProcess(context: Context) {
        initState = 0
    }
}

// Retries an adapter's initialization (kind 2).
class InitTimeoutTask(val kind: Int, val adapter: MediationAdapter) : Runnable {
    override fun run() {
        adapter.initState = 0
        adapter.initError = null
    }
}
