// Stand-in for the CAS ad SDK's per-format mediation controller, which no registry serves: its
// waterfall of agents, the activity it shows on, and its load state.
package com.velvovik.internal.mediation

import ads.AdType
import com.velvovik.internal.impl.a_2
import com.velvovik.mediation.AdAgent
import helpers.SdkUtils
import java.lang.ref.WeakReference

class MediationManager(val adType: AdType, val session: a_2?) {
    val activityHolder = ActivityHolder()
    val mediationState = MediationState()
    val bidding = Bidding()
    var status = 0

    fun tag() = adType.name

    fun add(agent: AdAgent) {
        agent.manager = this
        mediationState.adapters.add(agent)
        agent.load()
    }

    // The first loaded agent of the waterfall.
    fun nextAgent(): AdAgent? = mediationState.adapters.firstOrNull { it.isAdCached }

    fun onLoaded(agent: AdAgent) {
        mediationState.loadIndex++
    }

    fun onUnitFailed(unit: AdAgent, error: Throwable) {
        unit.setErrorDelay(error.toString(), 30, -1)
        mediationState.loadIndex++
    }

    fun notifyFailed(agent: AdAgent, error: Exception) {
        SdkUtils.log(5, tag(), "${agent.network} show failed: $error")
    }

    fun onAgentClosed(agent: AdAgent) {
        agent.contentListener = null
    }

    // Starts a new waterfall round for the agents that are not loaded.
    fun release() {
        val state = mediationState
        state.loadIndex = state.adapters.count { it.isAdCached }
        state.adapters.forEach { it.load() }
    }

    class ActivityHolder {
        var activityRef: WeakReference<*>? = null
    }

    class MediationState {
        val adapters = ArrayList<AdAgent>()
        // Agents of the round that finished loading.
        var loadIndex = 0
    }

    class Bidding {
        val configs = ArrayList<Any>()
        var result: Any? = null
        val job = BiddingJob()
    }

    class BiddingJob {
        var isActive = false
    }
}
