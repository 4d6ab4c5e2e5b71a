// Stands in for the Adapty SDK (com.adapty, not served): a paywall of a placement.
package com.adapty.models

import com.adapty.ui.AdaptyUI

class AdaptyPaywall(
    val placementId: String,
    val products: List<AdaptyPaywallProduct>,
    val viewConfiguration: AdaptyUI.LocalizedViewConfiguration? = null
) {
    fun hasViewConfiguration(): Boolean = viewConfiguration != null
}
