/*
 * Shows the Adapty paywall from the view configuration and products cached in PaywallState, with
 * ads turned off while it is open. Without a view configuration it logs a failure and falls back
 * to the main screen; otherwise it logs the opening and hands the paywall a PremiumAdaptyListener.
 * A static helper builds an error dialog for a given instance.
 */
package com.apps.fluity.dolli.fragments.premium

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ads.AdFlags
import billing.PaywallState
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.databinding.FragmentAdaptyPaywallBinding
import common.Analytics
import helpers.NavigationHelper
import premium.PremiumAdaptyCancelListener
import premium.PremiumAdaptyDialogListener
import app.premium.PremiumAdaptyListener

class PremiumAdaptyFragment : Fragment() {

    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentAdaptyPaywallBinding.inflate(layoutInflater)
    }

    /**
     * Pops back to and including unhandled_error_dialog, then opens main_fragment; if that dialog
     * is not on the back stack the pop does nothing and only the navigation happens.
     */
    fun navigateToFallback() {
        NavigationHelper.findNavController(this).popBackStack(R.id.unhandled_error_dialog, true)
        NavigationHelper.findNavController(this).navigate(R.id.main_fragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AdFlags.enabled = false

        // Only viewConfig is checked; products are passed on as they are, null included.
        val products = PaywallState.products
        val viewConf = PaywallState.viewConfig

        if (viewConf == null) {
            Analytics.instance().logEvent(
                "failed_open_adapty",
                Bundle().apply { putString("error", "AdaptyFragment.showPaywall viewConf is null") }
            )
            navigateToFallback()
        } else {
            Analytics.instance().logEvent("sub_screen_opened", Bundle())
            binding.adaptyView.showPaywall(viewConf, products, PremiumAdaptyListener(this))
        }
    }

    companion object {
        @JvmStatic
        fun showErrorDialog(fragment: PremiumAdaptyFragment, message: String?) {
            with(AlertDialog.Builder(fragment.binding.root.context)) {
                setTitle(R.string.error_title)
                // A null message falls back to error_message; the builder takes the root view's
                // context, so reading it inflates the binding if that has not happened yet.
                setMessage(message ?: fragment.getString(R.string.error_message))
                setOnCancelListener(PremiumAdaptyCancelListener())
                setPositiveButton(R.string.ok, PremiumAdaptyDialogListener())
                create().show()
            }
        }
    }
}
