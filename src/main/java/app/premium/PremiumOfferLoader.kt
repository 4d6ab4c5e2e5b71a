package app.premium

import app.subscription.SkuRepository
import com.apps.fluity.dolli.fragments.premium.PremiumOfferFragment

internal class PremiumOfferLoader(private val fragment: PremiumOfferFragment) {
    suspend fun load() {
        SkuRepository.skuDetails.collect(PremiumOfferCollector(fragment))
    }
}
