/*
 * Fills the premium offer screen from each SkuDetails the flow emits. A value sets the button
 * caption and body text from the trial period, price and subscription period, and wires the button
 * to start a purchase. A null value shows an error toast and leaves the offer. A second collector
 * passes each emitted number to a w0.m0_2 as a float.
 */
package app.premium

import android.widget.Toast
import app.format.formatPeriod
import app.utils.FragmentUtils
import com.android.billingclient.api.SkuDetails
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.premium.PremiumOfferFragment
import kotlinx.coroutines.flow.FlowCollector

internal class PremiumOfferCollector(private val fragment: PremiumOfferFragment): FlowCollector<SkuDetails?> {
    override suspend fun emit(skuDetails: SkuDetails?) {
        if (skuDetails != null) {
            // The trial period is formatted with the flag false and the subscription period with
            // true.
            fragment.binding.btnPremiumOffer.text = fragment.getString(
                R.string.str_premium_offer_cta,
                formatPeriod(fragment.requireContext(), skuDetails.freeTrialPeriod, false)
            )
            // Each emission replaces the click listener, so the purchase always uses the most
            // recently emitted details.
            fragment.binding.btnPremiumOffer.setOnClickListener {
                // startDebounce wraps the purchase call so it runs through the fragment's own
                // debounce.
                fragment.startDebounce {
                    FragmentUtils.startPurchase(fragment.requireActivity(), fragment.requireContext(), skuDetails)
                }
            }
            fragment.binding.cvPremiumOffer.text = fragment.getString(
                R.string.str_premium_offer_body,
                formatPeriod(fragment.requireContext(), skuDetails.freeTrialPeriod, false),
                skuDetails.price,
                formatPeriod(fragment.requireContext(), skuDetails.subscriptionPeriod, true)
            )
        } else {
            // requireContext throws if the fragment is detached when a null arrives.
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.str_some_error_occurred), Toast.LENGTH_LONG).show()
            fragment.navigateAwayFromOffer()
        }
    }
}

internal class FloatCollector(private val target: w0.m0_2): FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // toFloat narrows Double and large Long values, so precision can be lost before the value
        // is handed to target.b.m.
        target.b.m(value.toFloat())
    }
}
