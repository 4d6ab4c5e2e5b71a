// Stand-in for the CAS ad SDK's consent platforms, which no registry serves. A platform runs on
// the background queue and ends the flow with its state.
package com.velvovik.internal.consent

import android.app.Application
import com.velvovik.adapters.exchange.api.rendering.ExchangeAd
import consentflow.ConsentFlowController

open class ConsentPlatform : Runnable {
    var pending: Any? = null
    var ad: ExchangeAd? = null
    var mode = 0
    var state = 0

    override fun run() {
        ConsentFlowController.instance.finish(state, ad)
    }
}

class SimpleGdprPlatform : ConsentPlatform()

object ConsentPlatformFactory {
    // Google's User Messaging Platform is not part of this build.
    fun createGoogle(app: Application): ConsentPlatform =
        throw UnsupportedOperationException("Google User Messaging Platform is not included")
}
