/*
 * Reacts to events from the Adapty paywall screen shown by a PremiumAdaptyFragment. Closing runs a
 * fragment callback with the activity, and link actions open the URL in another app. A completed
 * purchase, a successful restore with active premium, or a loading or rendering failure leads to
 * navigateToFallback. Purchase and restore failures are logged and shown in an error dialog, and
 * restores also set the premium status in PremiumUtils.
 */
package app.premium

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import common.Analytics
import app.core.AppConfig
import premium.PremiumStatus
import premium.PremiumUtils
import app.mods.callbacks.CallbackAdapter
import app.utils.FragmentUtils
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.apps.fluity.dolli.fragments.premium.PremiumAdaptyFragment

internal class PremiumAdaptyListener(private val fragment: PremiumAdaptyFragment) : AdaptyUiEventListener {
    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        when (action) {
            // requireActivity throws if the fragment is no longer attached when the close action
            // arrives.
            AdaptyUI.Action.Close -> FragmentUtils.runWithActivity(fragment.requireActivity(), CallbackAdapter(fragment, 6))
            is AdaptyUI.Action.OpenUrl -> {
                val url = action.url
                // If no installed app can handle the parsed URL, startActivity throws
                // ActivityNotFoundException.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            is AdaptyUI.Action.Custom -> {}
        }
    }

    override fun onAwaitingSubscriptionUpdateParams(
        product: AdaptyPaywallProduct,
        context: Context,
        onSubscriptionUpdateParamsReceived: AdaptyUiEventListener.SubscriptionUpdateParamsCallback
    ) {
        // Always answers with null, so no subscription-update parameters are ever supplied.
        onSubscriptionUpdateParamsReceived.invoke(null)
    }

    override fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean {
        // Falls back to the callback's name as the message when the error has none.
        Analytics.logError(error.message ?: "Adapty.onLoadingProductsFailure")
        fragment.navigateToFallback()
        return false
    }

    override fun onProductSelected(product: AdaptyPaywallProduct, context: Context) {}

    override fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context) {
        // Purchase and restore failures share the "failed_purchase" event and are told apart only
        // by the fallback text.
        Analytics.instance().logEvent("failed_purchase", bundleOf("error" to (error.message ?: "Adapty.onPurchaseFailure")))
        PremiumAdaptyFragment.showErrorDialog(fragment, error.localizedMessage)
    }

    override fun onPurchaseFinished(
        purchaseResult: AdaptyPurchaseResult,
        product: AdaptyPaywallProduct,
        context: Context
    ) {
        // Every result except a user cancellation counts as a finished purchase
        if (purchaseResult !is AdaptyPurchaseResult.UserCanceled) {
            // Logs the configured subscription id rather than the selected product's id.
            Analytics.instance().logEvent("user_get_sub", bundleOf("sub_id" to AppConfig.subscriptionId))
            fragment.navigateToFallback()
        }
    }

    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {}

    override fun onRenderingError(error: AdaptyError, context: Context) {
        // A rendering failure leaves the paywall the same way as a failed product load, after
        // logging.
        Analytics.instance().logEvent("failed_open_adapty", bundleOf("error" to (error.message ?: "Adapty.onRenderingError")))
        fragment.navigateToFallback()
    }

    override fun onRestoreFailure(error: AdaptyError, context: Context) {
        Analytics.instance().logEvent("failed_purchase", bundleOf("error" to (error.message ?: "Adapty.onRestoreFailure")))
        PremiumAdaptyFragment.showErrorDialog(fragment, error.localizedMessage)
    }

    override fun onRestoreStarted(context: Context) {}

    override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {
        // Comparing with true treats a missing "premium" level the same as an inactive one.
        if(profile.accessLevels["premium"]?.isActive == true) {
            PremiumUtils.setStatus(PremiumStatus.Active)
            fragment.navigateToFallback()
        } else {
            PremiumUtils.setStatus(PremiumStatus.Disabled)
        }
    }
}
