/*
 * Suspends while it collects BillingDetails.skuDetails into a PremiumOfferCollector bound to the
 * given fragment.
 */
package app.premium

import billing.BillingDetails
import com.apps.fluity.dolli.fragments.premium.PremiumOfferFragment

internal class PremiumOfferLoader(private val fragment: PremiumOfferFragment) {
    suspend fun load() {
        BillingDetails.skuDetails.collect(PremiumOfferCollector(fragment))
    }
}
