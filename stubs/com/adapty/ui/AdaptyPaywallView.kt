// Stands in for Adapty UI's paywall view (com.adapty:android-ui, not served): a FrameLayout that
// layouts inflate and that draws a paywall as plain views (title, one button per product, restore,
// links, close), reporting each tap to the AdaptyUiEventListener the way the SDK's view does.
package com.adapty.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.adapty.utils.AdaptyResult

class AdaptyPaywallView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    fun showPaywall(
        viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>?,
        eventListener: AdaptyUiEventListener
    ) {
        removeAllViews()
        // A null product list is reported here as a loading failure, and the listener's Boolean
        // answer is ignored. Adapty UI's view instead loads the products itself when none are
        // passed, and it retries loading when the listener returns true.
        if (products.isNullOrEmpty()) {
            eventListener.onLoadingProductsFailure(AdaptyError("The paywall has no products"), context)
            return
        }
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(button("Close", TAG_CLOSE) { eventListener.onActionPerformed(AdaptyUI.Action.Close, context) })
        column.addView(TextView(context).apply { text = viewConfiguration.title })
        for (product in products) {
            val period = product.subscriptionDetails?.localizedSubscriptionPeriod
            val label = if (period != null) "${product.vendorProductId} ($period)" else product.vendorProductId
            column.addView(button(label, TAG_PRODUCT + product.vendorProductId) { purchase(product, eventListener) })
        }
        column.addView(button("Restore purchases", TAG_RESTORE) { restore(eventListener) })
        for ((label, url) in viewConfiguration.links) {
            column.addView(button(label, TAG_LINK + label) {
                eventListener.onActionPerformed(AdaptyUI.Action.OpenUrl(url), context)
            })
        }
        addView(column)
    }

    private fun purchase(product: AdaptyPaywallProduct, listener: AdaptyUiEventListener) {
        listener.onProductSelected(product, context)
        // This stub never passes the params the listener hands back on to makePurchase, unlike
        // Adapty UI, which uses them to replace a running subscription.
        listener.onAwaitingSubscriptionUpdateParams(product, context) {
            listener.onPurchaseStarted(product, context)
            val activity = findActivity()
            if (activity == null) {
                listener.onPurchaseFailure(AdaptyError("The paywall is not shown in an activity"), product, context)
                return@onAwaitingSubscriptionUpdateParams
            }
            Adapty.makePurchase(activity, product) { result ->
                when (result) {
                    is AdaptyResult.Success -> listener.onPurchaseFinished(result.value, product, context)
                    is AdaptyResult.Error -> listener.onPurchaseFailure(result.error, product, context)
                }
            }
        }
    }

    private fun restore(listener: AdaptyUiEventListener) {
        listener.onRestoreStarted(context)
        Adapty.restorePurchases { result ->
            when (result) {
                is AdaptyResult.Success -> listener.onRestoreSuccess(result.value, context)
                is AdaptyResult.Error -> listener.onRestoreFailure(result.error, context)
            }
        }
    }

    private fun button(label: String, viewTag: String, onClick: () -> Unit) = Button(context).apply {
        text = label
        tag = viewTag
        setOnClickListener { onClick() }
    }

    private fun findActivity(): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    companion object {
        // View tags of the drawn controls (findViewWithTag).
        const val TAG_CLOSE = "adapty_close"
        const val TAG_RESTORE = "adapty_restore"
        const val TAG_PRODUCT = "adapty_product:"
        const val TAG_LINK = "adapty_link:"
    }
}
