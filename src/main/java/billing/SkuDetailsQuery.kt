/*
 * Turns the billing client's callback-based details query into a suspending call and publishes the
 * subscription's entry. invoke suspends until the callback fires and turns any non-OK response
 * into null. It then searches the returned list for the configured subscription id.
 */
package billing

import app.core.AppConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The coroutine that DelegatingHandler launches once billing is connected: queries the details of
 * the subscription and hands them to BillingDetails.skuDetails (left as they are on failure).
 */
class SkuDetailsQuery(
    private val client: BillingClient,
    private val params: SkuDetailsParams.Builder,
    private val found: Any?,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The callback resumes once. A failed query and a null list both yield null, so the search
        // below is skipped.
        val details = suspendCancellableCoroutine<List<SkuDetails>?> { cont ->
            client.querySkuDetailsAsync(params.build()) { result, list ->
                cont.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) list else null)
            }
        }
        // When no entry's sku equals the configured id, the published value is kept as it was.
        details?.firstOrNull { it.sku == AppConfig.subscriptionId }?.let { BillingDetails.skuDetails.value = it }
    }
}
