// Stand-in for the CAS ad SDK's consent flow controller, which no registry serves. The flow runs
// in video.MultiTaskRunnable kind 7; its end reaches the request's dismiss listener on the main
// thread.
package consentflow

import ads.ConsentFlowRequest
import com.velvovik.adapters.exchange.api.rendering.ExchangeAd
import com.velvovik.adapters.exchange.rendering.video.MultiTaskRunnable
import com.velvovik.internal.consent.ConsentPlatform
import com.velvovik.sdk.base.SdkExecutor

class ConsentFlowController {
    var pendingRequest: ConsentFlowRequest? = null
    var platform: ConsentPlatform? = null
    var platformCreated = false
    // 0: no consent platform is used.
    var state = 0
    var lastStatus = 0
    private var listener: ConsentFlowRequest.OnDismissListener? = null

    fun show(request: ConsentFlowRequest) {
        pendingRequest = request
        listener = request.dismissListener
        SdkExecutor.runOnMain(MultiTaskRunnable(7, this, request))
    }

    fun setState(state: Int, reason: String?) {
        this.state = state
    }

    // Ends the flow with a status (3 obtained, 4 not required, 5 unavailable, 12 no context,
    // 13 already showing).
    fun finish(status: Int, ad: ExchangeAd?) {
        lastStatus = status
        if (status != 13) platform = null
        val listener = listener ?: return
        SdkExecutor.runOnMain { listener.onConsentFlowDismissed(status) }
    }

    companion object {
        val instance = ConsentFlowController()
    }
}
