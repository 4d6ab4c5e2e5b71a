// Stand-in for the CAS ad SDK's mediation manager, its settings builder and its start (obfuscated
// as a_2, f_2 and h_2 in the SDK), which no registry serves. Each format gets a MediationManager
// served by one stand-in agent; nothing is loaded over a network.
package com.velvovik.internal.impl

import ads.AdCallback
import ads.AdContentInfo
import ads.AdManager
import ads.AdType
import ads.ConsentFlowRequest
import adsinit.InitResult
import adsinit.OnInitListener
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.velvovik.internal.content.ShowAdContent
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.AdAgent
import com.velvovik.mediation.MediationAdapter
import com.velvovik.sdk.base.SdkExecutor
import consentflow.ConsentFlowController
import java.lang.ref.WeakReference

// Settings built by App.onCreate.
class f_2 {
    @JvmField
    var a: ServiceLocator? = null
    @JvmField
    var b: OnInitListener? = null
    // CAS id.
    @JvmField
    var c: String = ""
    // Enabled formats, a mask of AdType.flag().
    @JvmField
    var d: Int = 0
    @JvmField
    var f: ConsentFlowRequest? = null
}

open class a_2(@JvmField val settings: f_2) : AdManager {
    // Initialized.
    @JvmField
    var g = false
    @JvmField
    val i_3 = InitListeners()
    val managers = AdType.values().associateWith { MediationManager(it, this) }
    val interstitialManager get() = managers.getValue(AdType.Interstitial)
    var lastPageAd: Any? = null
    val config get() = settings.c

    fun k() = InitResult(null, null, this)

    // Whether the format is enabled in the settings.
    fun g(type: AdType) = (settings.d and type.flag()) != 0

    override fun isReady(type: AdType) = g(type) && managers.getValue(type).nextAgent() != null

    override fun show(type: AdType, activity: Activity, callback: AdCallback?) =
        ShowAdContent(managers.getValue(type), AdContentInfo(type, callback)).show(activity)

    // Shows an interstitial after delayMillis (Return to App).
    fun d(delayMillis: Int, activity: Activity, callback: AdCallback?) {
        Handler(Looper.getMainLooper()).postDelayed({ show(AdType.Interstitial, activity, callback) }, delayMillis.toLong())
    }

    class InitListeners {
        private val pending = ArrayList<OnInitListener>()

        fun n(listener: OnInitListener) {
            pending.add(listener)
        }

        fun complete(result: InitResult) {
            val listeners = ArrayList(pending)
            pending.clear()
            listeners.forEach { it.onComplete(result) }
        }
    }
}

/**
 * Starts a manager for the settings: registers it under its id, starts the services, loads the
 * enabled formats from the stand-in network, runs the consent flow and then completes the
 * listeners on the main thread.
 */
class h_2(settings: f_2) : a_2(settings) {
    init {
        val locator = settings.a ?: ServiceLocator
        locator.v[settings.c] = WeakReference(this)
        SdkExecutor.runOnMain(com.applovin.adview.DispatchRunnable(locator.application(), 27))
        locator.adapters.list.getOrPut(StandInAdapter.NAME) { StandInAdapter() }
        for ((type, manager) in managers) {
            if (g(type)) manager.add(AdAgent(type, StandInAdapter.NAME, "${settings.c}_${type.name}"))
        }
        settings.b?.let { i_3.n(it) }
        settings.f?.let { ConsentFlowController.instance.show(it) }
        SdkExecutor.runOnMain {
            g = true
            i_3.complete(k())
        }
    }
}

// The adapter of the stand-in network.
class StandInAdapter : MediationAdapter(NAME) {
    companion object {
        const val NAME = "StandIn"
    }
}

class ErrorAdapter(name: String, val errorMessage: String?) : MediationAdapter(name)

// An app open ad request, handed to the AdMob adapter.
class AppOpenAdImpl {
    var error: model.AdErrorResult? = null

    fun fail(error: model.AdErrorResult) {
        this.error = error
    }
}

// A marquee label (DispatchRunnable kind 26 selects it).
class d_2(context: Context) : TextView(context)
