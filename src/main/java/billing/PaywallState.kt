/*
 * Keeps the loaded paywall's products and view configuration as process-wide state; both stay null
 * until something sets them.
 */
package billing

import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI

/** The Adapty paywall loaded at start (ResultDispatcher 20 and 21), shown by PremiumAdaptyFragment. */
object PaywallState {
    @Volatile
    var products: List<AdaptyPaywallProduct>? = null

    @Volatile
    var viewConfig: AdaptyUI.LocalizedViewConfiguration? = null
}
