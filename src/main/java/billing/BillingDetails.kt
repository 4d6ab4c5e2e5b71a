/*
 * Keeps the subscription details in a StateFlow that starts as null, and drives connection and
 * purchase through the client held in BillingClientHolder.
 */
package billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.MutableStateFlow
import premium.InAppBilling

/** The subscription's store details (filled by SkuDetailsQuery) and the purchase flow. */
object BillingDetails {
    val skuDetails = MutableStateFlow<SkuDetails?>(null)

    /** Starts or restarts the billing connection; on connecting the details are queried. */
    fun connect(context: Context) {
        val client = BillingClientHolder.client
        // With no client yet a new one is built from the application context; a client that is
        // connecting or connected is left alone, and only a disconnected one reconnects.
        if (client == null) {
            InAppBilling.start(context.applicationContext)
        } else if (client.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            InAppBilling.connect(client)
        }
    }

    /** Opens the store's purchase sheet; the outcome arrives at the purchases-updated listener. */
    fun launchPurchase(activity: Activity, skuDetails: SkuDetails): BillingResult? {
        // Before any client exists the purchase is not started and null is returned.
        val client = BillingClientHolder.client ?: return null
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        return client.launchBillingFlow(activity, params)
    }
}
