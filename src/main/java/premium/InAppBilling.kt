/*
 * start builds the billing client, publishes it in BillingClientHolder and only then connects it.
 * Code that reads the holder therefore finds the client even before the connection completes.
 */
package premium

import android.content.Context
import app.billing.ResultDispatcher
import billing.BillingClientHolder
import com.android.billingclient.api.BillingClient
import com.velvovik.adapters.exchange.rendering.interstitial.DelegatingHandler

/**
 * Play in-app billing, started at launch when it is the premium provider. Purchases arrive at
 * ResultDispatcher; DelegatingHandler hears the connection and queries the purchases and the
 * subscription's details. Without a Play store the connection fails and the user stays free.
 */
object InAppBilling {
    fun start(context: Context) {
        val client = BillingClient.newBuilder(context)
            .setListener(ResultDispatcher(22))
            .enablePendingPurchases()
            .build()
        BillingClientHolder.client = client
        connect(client)
    }

    /**
     * Connects the given client with a fresh handler and leaves the client held in
     * BillingClientHolder unchanged; start calls it once.
     */
    fun connect(client: BillingClient) {
        client.startConnection(DelegatingHandler(client, 22))
    }
}
