// Stand-in for the CAS ad SDK's integration report (adapter and SDK status shown by the
// integration check), which no registry serves.
package com.velvovik.internal.integration

import ads.AdType
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.mediation.AdAgent

// One line of the report: a value, a message, a status (1 valid, 7 warning, 8 invalid) and a title.
data class IntegrationInfo(
    val value: String = "",
    val message: String = "",
    val status: Int = 0,
    val title: String = ""
)

class AdapterEntry(val name: String, var sdk: IntegrationInfo = IntegrationInfo()) {
    var adapter = IntegrationInfo()
    var details: Any? = null
}

// The report shown in place of an ad.
class IntegrationContent(val report: Any, val state: MediationManager.MediationState, val closer: Any) :
    AdAgent(AdType.Interstitial, "Integration", "integration")

class IntegrationManager {
    var info = IntegrationInfo()

    fun update(info: IntegrationInfo) {
        this.info = info
    }
}
