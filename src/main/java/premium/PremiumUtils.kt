/*
 * Two state flows hold the premium status and the provider, and both start at Disabled. The
 * setters are the only writers, and screens collect changes through the read-only StateFlow views.
 * The boolean helpers read the current values at the moment they are called. acknowledgePurchase
 * is the one path here that makes the status Active.
 */
package premium

import billing.BillingClientHolder
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Premium state read by every screen: the status and the provider chosen at start. */
object PremiumUtils {
    private val statusFlow = MutableStateFlow(PremiumStatus.Disabled)
    private val providerFlow = MutableStateFlow(PremiumProvider.Disabled)

    val status: StateFlow<PremiumStatus> = statusFlow
    val paymentProvider: StateFlow<PremiumProvider> = providerFlow

    fun isPremium(): Boolean = statusFlow.value == PremiumStatus.Active

    // A subscription can be offered only when a provider was picked at start.
    fun canSubscribe(): Boolean = providerFlow.value != PremiumProvider.Disabled

    // Premium users see no ads.
    fun skipAds(): Boolean = isPremium()

    // "Premium users only" invites a free user to subscribe, so it needs a provider.
    fun showPremiumUserLabel(): Boolean = canSubscribe()

    /**
     * StateFlow drops a value equal to the current one, so setting the same provider again
     * notifies no collector.
     */
    fun setProvider(provider: PremiumProvider) {
        providerFlow.value = provider
    }

    fun setStatus(status: PremiumStatus) {
        statusFlow.value = status
    }

    /** Acknowledges a purchase through the billing client; the user becomes premium only on OK. */
    suspend fun acknowledgePurchase(builder: AcknowledgePurchaseParams.Builder) {
        // If BillingClientHolder holds no client yet, this returns without acknowledging anything.
        // Both that case and any response other than OK leave the status as it was.
        val client = BillingClientHolder.client ?: return
        val result = suspendCancellableCoroutine<BillingResult> { cont ->
            client.acknowledgePurchase(builder.build()) { cont.resume(it) }
        }
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            setStatus(PremiumStatus.Active)
        }
    }
}
