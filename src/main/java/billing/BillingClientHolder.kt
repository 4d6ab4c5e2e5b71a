/*
 * Volatile, so a client set on one thread is seen by all others.
 */
package billing

import com.android.billingclient.api.BillingClient

/** The Play Billing client built by premium.InAppBilling.start. */
object BillingClientHolder {
    @Volatile
    var client: BillingClient? = null
}
