package com.apps.fluity.dolli.fragments.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ads.AdFlags
import billing.BillingDetails
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.databinding.FragmentPremiumOfferBinding
import common.Analytics
import helpers.NavigationHelper
import kotlinx.coroutines.launch

class PremiumOfferFragment : Fragment() {

    fun navigateAwayFromOffer() {
        // Pops to and including premium_offer_dialog before opening main_fragment. This is also
        // the only action of the offer button.
        NavigationHelper.findNavController(this).popBackStack(R.id.premium_offer_dialog, true)
        NavigationHelper.findNavController(this).navigate(R.id.main_fragment)
    }

    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentPremiumOfferBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Analytics.instance().logEvent("sub_screen_opened", Bundle())
        AdFlags.enabled = false
        // Connects before collecting so skuDetails can be filled once billing responds.
        BillingDetails.connect(requireContext())
        // Collection is tied to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            BillingDetails.skuDetails.collect { details ->
                binding.price.text = details?.price
            }
        }
        binding.getOffer.setOnClickListener {
            navigateAwayFromOffer()
        }
        return binding.root
    }
}
