/*
 * Routes the callbacks of Volley, Play Billing, Adapty, Media3 and Tasks, plus several interfaces
 * with one- or two-letter names, through one class. The constructor's id picks the branch in each
 * method that has more than one behaviour. Volley responses go through dispatch into shared
 * holders: id 8 fills the mod list, and any other id republishes a CheckState. Adapty results
 * chain by id: 18 gets a paywall and creates dispatchers 20 and 21, which store its view
 * configuration and products in PaywallState, while 19 maps a profile to a premium status. The
 * billing and profile listeners ignore id and set PremiumUtils' status from purchase state,
 * acknowledging new subscription purchases in the background.
 */
package app.billing

import android.util.Log
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import common.Analytics
import app.core.AppConfig
import billing.PaywallState
import premium.PremiumStatus
import premium.PremiumUtils
import com.adapty.Adapty
import com.adapty.listeners.OnProfileUpdatedListener
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.adapty.utils.seconds
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.apps.fluity.dolli.mods.data.ResponseArray
import com.apps.fluity.dolli.utils.CheckState
import com.android.volley.Response
import repository.EmptyLists
import status.StatusHolder
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Implements several callbacks at once; [id] selects which behaviour an instance has. */
internal class ResultDispatcher(private val id: Int) :
    h6.g_2<o5.b_2>,
    b7.d_2<Any>,
    SuccessContinuation<t7.g_2, Void?>,
    t3.q_2,
    OnProfileUpdatedListener,
    ResultCallback<AdaptyResult<*>>,
    PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener,
    PurchasesResponseListener,
    v.A_2,
    ExtractorsFactory,
    Response.Listener<Any?> {

    /**
     * Volley delivers its responses here, so the id alone decides how dispatch reads the payload.
     */
    override fun onResponse(response: Any?) = dispatch(response)

    /**
     * Returns its input unchanged, whatever the id.
     */
    override fun b(value: Float): Float {
        return value
    }

    /**
     * Calls exactly one method on the listener for each id: 10, 11, 12 and 13 each have their own,
     * and every other id uses b.
     */
    override fun c(listener: t3.p_2, event: t3.r_2) {
        when (id) {
            10 -> listener.d(event)
            11 -> listener.e(event)
            12 -> listener.a(event)
            13 -> listener.c(event)
            else -> listener.b(event)
        }
    }

    /**
     * Builds a fresh one-element array on every call, holding a v2.b_2 for id 26 and a w2.b_2 for
     * any other id.
     */
    override fun createExtractors(): Array<Extractor> {
        return when (id) {
            26 -> arrayOf(v2.b_2())
            else -> arrayOf(w2.b_2())
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Finds an extractor constructor by reflection, so a missing class or method surfaces as one
     * of the declared exceptions. Ids 5 and 15 return a FLAC constructor taking one int, or null
     * when the native library reports itself unavailable. Id 6 and every other id return a
     * no-argument MIDI constructor, and each id pair uses its own package namespace.
     */
    fun getConstructor(): Constructor<*>? {
        return when (id) {
            // invoke returns Any?, so comparing it against true treats a null or non-Boolean
            // result as unavailable, with no cast that could throw.
            5 -> if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null)
            ) {
                Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
            } else {
                null
            }
            6 -> Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java)
                .getConstructor()
            15 -> if (true == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null)
            ) {
                Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                    .asSubclass(com.google.android.exoplayer2.extractor.Extractor::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
            } else {
                null
            }
            else -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(com.google.android.exoplayer2.extractor.Extractor::class.java)
                .getConstructor()
        }
    }

    /**
     * Pairs the value the container returns for the r7.a_2 key with one shared r7.c_2, which is
     * created lazily on first use.
     */
    override fun e(container: F9.i): Any {
        val set = container.h(b7.q_2.a(r7.a_2::class.java))
        var registrar = r7.c_2.c
        // Checks once outside the lock so calls after the first skip synchronization, then checks
        // again inside the lock so two racing threads cannot each create and store an instance.
        if (registrar == null) {
            synchronized(r7.c_2::class.java) {
                registrar = r7.c_2.c
                if (registrar == null) {
                    registrar = r7.c_2(0)
                    r7.c_2.c = registrar
                }
            }
        }
        return r7.b_2(set, registrar)
    }

    /**
     * Reads the payload by id: 8 expects a nullable ResponseArray, and every other id expects a
     * non-null CheckState. A payload of another type throws ClassCastException.
     */
    fun dispatch(response: Any?) {
        when (id) {
            8 -> {
                val array = response as ResponseArray?
                val mods = EmptyLists.mods
                if (array != null && !array.isEmpty()) {
                    // Every other mod is marked as premium-only
                    array.forEachIndexed { index, mod ->
                        mod.forPremiumUser = index % 2 == 0
                    }
                    // Adds random indexes in the range 0 until array.size until the collection
                    // holds four entries. Nothing here clears it, so once it is full, later
                    // responses add no new indexes.
                    while (EmptyLists.randomPositions.size < 4) {
                        EmptyLists.randomPositions.add(Random.nextInt(array.size))
                    }
                    mods.postValue(array)
                    // Returns early so the null post below is reached only for a null or empty
                    // array.
                    return
                }
                mods.postValue(null)
                Log.d("loggerfun", "response empty")
            }
            else -> {
                val state = response as CheckState
                // Publishes a new CheckState copied from status and url rather than the received
                // object.
                StatusHolder.checkState.postValue(CheckState(state.status, state.url))
            }
        }
    }

    // All listener events handled here are no-ops
    override fun invoke(listener: o5.b_2) {}

    /**
     * Acknowledgement results are ignored, so a failed acknowledge changes no status here.
     */
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {}

    override fun onProfileReceived(profile: AdaptyProfile) {
        // A profile without a "premium" entry, or with an inactive one, sets the status to
        // Disabled.
        val level = profile.accessLevels["premium"]
        if (level != null && level.isActive) {
            PremiumUtils.setStatus(PremiumStatus.Active)
        } else {
            PremiumUtils.setStatus(PremiumStatus.Disabled)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Code 0 is the Play Billing OK response, and a null list is skipped the same way as a
        // failed result.
        if (billingResult.responseCode == 0 && list != null) {
            for (purchase in list) {
                for (sku in purchase.skus) {
                    // Only a purchased (state 1), not yet acknowledged purchase of the configured
                    // subscription id is acknowledged, so redelivered updates do not acknowledge
                    // twice.
                    if (sku == AppConfig.subscriptionId && purchase.purchaseState == 1 && !purchase.isAcknowledged) {
                        val builder = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                        // The acknowledge runs on the IO dispatcher, so this listener returns
                        // without waiting for it.
                        CoroutineScope(Dispatchers.IO).launch {
                            PremiumUtils.acknowledgePurchase(builder)
                        }
                    }
                }
                // Any purchased item sets Active, whatever its SKU and whether or not it is
                // acknowledged yet.
                if (purchase.purchaseState == 1) {
                    PremiumUtils.setStatus(PremiumStatus.Active)
                }
            }
        }
    }

    override fun onQueryPurchasesResponse(queryResult: BillingResult, list: MutableList<Purchase>) {
        if (queryResult.responseCode == 0) {
            for (purchase in list) {
                // Only purchases that are both purchased and acknowledged count. This method never
                // sets Disabled, so with no match the status stays as it was.
                if (purchase.purchaseState == 1 && purchase.isAcknowledged) {
                    PremiumUtils.setStatus(PremiumStatus.Active)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: AdaptyResult<*>) {
        when (id) {
            18 -> when (result) {
                is AdaptyResult.Success -> {
                    val value = result.value as AdaptyPaywall?
                    if (value != null) {
                        // The view configuration is requested only when the paywall carries one,
                        // with a 10-second timeout. Products are requested either way.
                        if (value.hasViewConfiguration()) {
                            AdaptyUI.getViewConfiguration(
                                value,
                                10.seconds,
                                ResultDispatcher(20) as ResultCallback<AdaptyResult<AdaptyUI.LocalizedViewConfiguration>>
                            )
                        }
                        Adapty.getPaywallProducts(
                            value,
                            ResultDispatcher(21) as ResultCallback<AdaptyResult<List<AdaptyPaywallProduct>>>
                        )
                    }
                }
                is AdaptyResult.Error -> {}
            }
            19 -> when (result) {
                is AdaptyResult.Success -> {
                    val profile = result.value as AdaptyProfile
                    val level = profile.accessLevels["premium"]
                    if (level != null && level.isActive) {
                        PremiumUtils.setStatus(PremiumStatus.Active)
                    } else {
                        PremiumUtils.setStatus(PremiumStatus.Disabled)
                    }
                }
                is AdaptyResult.Error -> PremiumUtils.setStatus(PremiumStatus.LoadingError)
            }
            20 -> when (result) {
                is AdaptyResult.Success ->
                    PaywallState.viewConfig = result.value as AdaptyUI.LocalizedViewConfiguration
                is AdaptyResult.Error ->
                    Analytics.logError("Adapty.viewConfig message: " + result.error.message)
            }
            else -> when (result) {
                is AdaptyResult.Success ->
                    PaywallState.products = result.value as List<AdaptyPaywallProduct>
                is AdaptyResult.Error ->
                    Analytics.logError("Adapty.product message: " + result.error.message)
            }
        }
    }

    /**
     * Ignores the result and returns an already completed task holding null.
     */
    override fun then(result: t7.g_2?): Task<Void?> {
        return Tasks.forResult(null)
    }
}
