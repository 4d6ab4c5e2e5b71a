// Stands in for the Adapty UI SDK (com.adapty:android-ui, not served): events of a paywall view.
package com.adapty.ui.listeners

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI

interface AdaptyUiEventListener {
    /**
     * The params are typed Any? in this stub, whereas Adapty UI's callback takes its own
     * subscription update parameters type.
     */
    fun interface SubscriptionUpdateParamsCallback {
        /** [params] replaces a running subscription; null buys a new one. */
        operator fun invoke(params: Any?)
    }

    fun onActionPerformed(action: AdaptyUI.Action, context: Context)

    fun onAwaitingSubscriptionUpdateParams(
        product: AdaptyPaywallProduct,
        context: Context,
        onSubscriptionUpdateParamsReceived: SubscriptionUpdateParamsCallback
    )

    /** Returns true to retry loading. */
    fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean

    fun onProductSelected(product: AdaptyPaywallProduct, context: Context)

    fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context)

    fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: Context)

    fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context)

    fun onRenderingError(error: AdaptyError, context: Context)

    fun onRestoreFailure(error: AdaptyError, context: Context)

    fun onRestoreStarted(context: Context)

    fun onRestoreSuccess(profile: AdaptyProfile, context: Context)
}
