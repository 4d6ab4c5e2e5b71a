/*
 * Shows the premium offer: it turns ads off, connects billing, shows the price from the SKU
 * details flow and lets a loader fill the rest once the view exists. Getting the offer leaves for
 * the main screen, while close and not-now go to a ClickDispatcher; startDebounce can guard any
 * action against repeated taps.
 */
package com.apps.fluity.dolli.fragments.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.listeners.ClickDispatcher
import app.premium.PremiumOfferLoader
import ads.AdFlags
import billing.BillingDetails
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.databinding.FragmentPremiumOfferBinding
import common.Analytics
import helpers.NavigationHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PremiumOfferFragment : Fragment() {

    fun navigateAwayFromOffer() {
        // Removes premium_offer_dialog and everything above it from the back stack before opening
        // main_fragment.
        NavigationHelper.findNavController(this).popBackStack(R.id.premium_offer_dialog, true)
        NavigationHelper.findNavController(this).navigate(R.id.main_fragment)
    }

    internal val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentPremiumOfferBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Analytics.instance().logEvent("sub_screen_opened", Bundle())
        AdFlags.enabled = false
        BillingDetails.connect(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycle scope, so collection stops when the view is
            // destroyed; a null emission clears the price text.
            BillingDetails.skuDetails.collect { details ->
                binding.price.text = details?.price
            }
        }
        binding.getOffer.setOnClickListener {
            navigateAwayFromOffer()
        }
        binding.closeBtn.setOnClickListener(ClickDispatcher(this, 23))
        binding.notNow.setOnClickListener(ClickDispatcher(this, 23))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the offer from the SKU details, or shows the error and leaves without them.
        viewLifecycleOwner.lifecycleScope.launch { PremiumOfferLoader(this@PremiumOfferFragment).load() }
    }

    private var debounceJob: Job? = null

    /** Runs [action] once per click window: taps within a second of an accepted one are ignored. */
    fun startDebounce(action: () -> Unit) {
        // Taps at 0 ms, 500 ms and 1200 ms: the first runs and starts the timer, the second finds
        // it active and returns, and the third runs.
        if (debounceJob?.isActive == true) return
        // The job lives in the view's scope, so destroying the view cancels it and the next call
        // passes; calling before a view exists throws.
        debounceJob = viewLifecycleOwner.lifecycleScope.launch { delay(1000) }
        action()
    }
}
