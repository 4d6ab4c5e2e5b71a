// Stands in for the Adapty UI SDK (com.adapty:android-ui, not served): view configurations and the
// actions a paywall view reports.
package com.adapty.ui

import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.adapty.utils.TimeInterval

object AdaptyUI {
    /** What a paywall view draws: a title and links (label to URL). */
    class LocalizedViewConfiguration(val title: String, val links: Map<String, String> = emptyMap())

    sealed class Action {
        object Close : Action()

        class OpenUrl(val url: String) : Action()

        class Custom(val customId: String) : Action()
    }

    fun getViewConfiguration(
        paywall: AdaptyPaywall,
        loadTimeout: TimeInterval,
        callback: ResultCallback<AdaptyResult<LocalizedViewConfiguration>>
    ) {
        // The loadTimeout argument is ignored in this stub, unlike Adapty UI, which stops loading
        // the configuration once that time has passed.
        Adapty.answer(callback) {
            paywall.viewConfiguration?.let { AdaptyResult.Success(it) }
                ?: AdaptyResult.Error(AdaptyError("Paywall ${paywall.placementId} has no view configuration"))
        }
    }
}
