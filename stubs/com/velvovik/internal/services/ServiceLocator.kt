// Stand-in for the CAS ad SDK's internal service locator (obfuscated as m_2 in the SDK), which no
// registry serves: the application, the activity tracker, settings, adapters and the registered
// mediation managers.
package com.velvovik.internal.services

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import com.velvovik.internal.impl.a_2
import com.velvovik.mediation.MediationAdapter
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

typealias m_2 = ServiceLocator

object ServiceLocator {
    // Debug logging.
    @JvmField
    var m = false
    val isDebug get() = m
    val debugMode get() = m

    // Bit 1: services started (DispatchRunnable kind 27).
    @JvmField
    var n = 0
    @JvmField
    var initFlags = 0

    // Managers by CAS id.
    @JvmField
    val v = HashMap<String, WeakReference<a_2>>()

    // Activity tracker.
    @JvmField
    var h = c_2()
    val activities get() = h

    // Return to App ad, when enabled.
    @JvmField
    var j: ReturnToApp? = null

    // A task deferred until the app is resumed.
    @JvmField
    var x: Runnable? = null

    // End of an ad-free period.
    @JvmField
    var adFreeUntil = 0L

    var integrationCheck = false
    val timer = IntervalTimer()
    val settings = SdkSettings()
    val network = NetworkState()
    val consent = ConsentState()
    val contextService = ContextService()
    val adapters = AdapterRegistry()

    val a: ServiceLocator get() = this

    // A new application starts with no managers and no services.
    fun a(app: Application): ServiceLocator {
        if (contextService.application !== app) {
            contextService.application = app
            v.clear()
            n = 0
            h = c_2()
        }
        return this
    }

    fun application(): Application = contextService.application as Application

    // Starts the services once: the activity tracker.
    fun b(locator: ServiceLocator) {
        if ((n and 1) == 1) return
        n = n or 1
        locator.application().registerActivityLifecycleCallbacks(locator.h)
    }

    // Seconds left in the ad-free period.
    fun g(): Int = maxOf(0L, (adFreeUntil - System.currentTimeMillis()) / 1000).toInt()

    // True when no task waits for the resume.
    fun i(): Boolean = x == null

    fun isPaused() = h.paused

    fun isIntegrationCheck() = integrationCheck

    fun readConfig(context: Context): Int = context.getSharedPreferences("cas_config", 0).getInt("flags", 0)

    fun applyConfig(flags: Int) {
        settings.flags = flags
        initFlags = initFlags or 1
    }

    class IntervalTimer {
        var expireTime = 0L
    }

    class SdkSettings {
        var flags = 0
        var cpmRate = 1.0F
        var interstitialInterval = 0

        fun sendEvent(bundle: Bundle, name: String) {
            Log.d("CAS.AI", "$name: $bundle")
        }
    }

    class NetworkState {
        @Suppress("DEPRECATION")
        fun isAvailable(): Boolean {
            val app = contextService.application as Context? ?: return false
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo?.isConnected == true
        }
    }

    class ConsentState {
        var required = false
        fun isConsentRequired() = required
    }

    class ContextService {
        var application: Any? = null
        private val flags = AtomicInteger()
        fun getFlags(): AtomicInteger = flags
    }

    class AdapterRegistry {
        val list = HashMap<String, MediationAdapter>()
        fun findAdapter(name: String): MediationAdapter? = list[name]
    }

    // Return to App ad: the callback, the manager, whether to skip the next resume, and the
    // earliest time it may show.
    class ReturnToApp(manager: a_2, @JvmField val a: ads.AdCallback?) {
        @JvmField
        val b = Holder(WeakReference(manager))
        @JvmField
        var c = false
        @JvmField
        var d = 0L
    }

    class Holder(@JvmField val a: WeakReference<a_2>?)
}

/**
 * Tracks the app's activities: the resumed one, whether the app is paused, and when it came back.
 * Each resume after a pause posts DispatchRunnable kind 28 (Return to App).
 */
class c_2 : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null
    var paused = false

    // Set when the app was left, cleared by kind 28.
    @JvmField
    var c = false
    // Time of the last return.
    @JvmField
    var b = 0L

    fun currentActivity(): Activity? = current?.get()
    fun C(): Activity? = currentActivity()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        paused = false
        if (c) com.velvovik.sdk.base.SdkExecutor.runOnMain(com.applovin.adview.DispatchRunnable(this, 28))
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
    }

    override fun onActivityStopped(activity: Activity) {
        if (paused && current?.get() === activity) c = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }
}

// Public IP lookup results (DispatchRunnable's default kind).
class k_2 {
    @JvmField
    var j: String? = null
    @JvmField
    var k: String? = null
}
