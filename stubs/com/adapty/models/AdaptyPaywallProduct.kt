// Stands in for the Adapty SDK (com.adapty, not served): a store product shown on a paywall.
package com.adapty.models

class AdaptyPaywallProduct(
    val vendorProductId: String,
    val subscriptionDetails: SubscriptionDetails? = null
) {
    class SubscriptionDetails(val localizedSubscriptionPeriod: String)
}
