// Stand-in for the CAS ad SDK's ad content base and loaders, which no registry serves. The base
// routes an agent's shown, completed and clicked events to the request's callback; the shown
// content (ShowAdContent) handles close and failure.
package com.velvovik.internal.content

import ads.AdContentInfo
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.mediation.AdAgent
import events.EventTracker
import helpers.SdkUtils

abstract class AdContentBase(@JvmField val manager: MediationManager, @JvmField val info: AdContentInfo) {
    // Bit 1: shown, bit 4: completed (reward earned); 3 after a failure.
    var state = 0

    open fun onShown(agent: AdAgent) {
        state = state or 1
        EventTracker(info).report(0, ImpressionInfo(agent))
    }

    open fun onCompleted(agent: AdAgent) {
        state = state or 4
    }

    open fun onClicked(agent: AdAgent) {
        EventTracker(info).report(4, Unit)
    }

    abstract fun onClosed(agent: AdAgent)

    abstract fun onFailed(agent: AdAgent, error: Throwable)

    fun logEvent(event: String, agent: AdAgent) {
        SdkUtils.log(3, manager.tag(), "${agent.network}: $event")
    }
}

// Presented content that holds a view to release (DispatchRunnable kind 23).
class a_2(@JvmField val e: Any?)

// Loads one agent of a manager; a failure is reported through video.MultiTaskRunnable kind 8.
class ContentAdLoader(val manager: MediationManager, var unit: AdAgent) {
    var finished = false

    fun finishUnit(unit: AdAgent) {
        finished = true
    }
}
