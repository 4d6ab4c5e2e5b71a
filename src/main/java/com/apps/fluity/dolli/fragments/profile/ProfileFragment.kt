/*
 * Shows the profile screen with the current subscription period and a support button that sends an
 * email carrying the product id. The id and period come from the first Adapty product when the
 * provider is Adapty, and from the billing SKU details otherwise.
 */
package com.apps.fluity.dolli.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import billing.BillingDetails
import billing.PaywallState
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.databinding.FragmentProfileBinding
import common.Analytics
import helpers.GuideState
import premium.PremiumProvider
import premium.PremiumUtils

class ProfileFragment : Fragment() {

    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentProfileBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Analytics.instance().logEvent("profile_screen", Bundle())
        // Stays empty, and subPeriod keeps its layout text, when the chosen source has no product.
        var productId = ""
        when (PremiumUtils.paymentProvider.value) {
            PremiumProvider.Adapty -> {
                val product = PaywallState.products?.firstOrNull()
                product?.apply {
                    productId = vendorProductId
                    // A product without subscription details shows the default sub_tx_def text.
                    binding.subPeriod.text = subscriptionDetails?.localizedSubscriptionPeriod ?: requireContext()
                        .getString(R.string.sub_tx_def)
                }
            }

            else -> {
                BillingDetails.skuDetails.value?.let {
                    productId = it.sku
                    val period = it.subscriptionPeriod
                    binding.subPeriod.text = GuideState.formatPeriod(requireContext(), period, false)
                }
            }
        }
        // The lambda reads productId when clicked, which is whatever the when block left in it.
        binding.clear.setOnClickListener { sendSupportEmail(requireActivity(), productId) }
        return binding.root
    }
}
