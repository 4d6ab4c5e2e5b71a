/*
 * Builds an ad's impression report from an agent's fields. It stores the price per single
 * impression, scaled by a configured rate when a settings flag is set, and exposes it again as a
 * per-thousand cpm. An AdMob network name is rewritten for identifiers that contain a slash.
 */
package com.velvovik.internal.content

import ads.AdInfo
import ads.AdType
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.AdAgent

class ImpressionInfo(
    override val adType: AdType,
    network: String,
    override val identifier: String,
    override val creativeIdentifier: String?,
    override val priceAccuracy: Int,
    cpm: Double
) : AdInfo {

    // Price per impression, scaled by the configured rate and rounded to six decimals
    val cpmRaw = if (priceAccuracy == 2) 0.0
    else {
        val settings = ServiceLocator.settings
        // The rate applies only when bit 0x200 of settings.flags is set, otherwise the factor is
        // 1.0. A priceAccuracy of 2 always gives 0.0. Example: cpm 0.0025 with rate 1.2 gives
        // 0.003.
        Math.rint(cpm * (if ((settings.flags and 0x200) == 512) settings.cpmRate else 1.0F) * 1E06) / 1E06
    }

    /**
     * An AdMob identifier containing a slash is reported under the network DSPExchange, and every
     * other network name passes through unchanged.
     */
    override val network = if (network == "AdMob" && '/' in identifier) "DSPExchange" else network

    override val cpm: Double
        get() = cpmRaw * 1000.0

    /**
     * Divides the agent's cpm by 1000 so cpmRaw is per impression, and the cpm getter multiplies
     * it back. For example, 2.5 becomes 0.0025 and then 2.5 again at rate 1.
     */
    constructor(ad: AdAgent) : this(ad, ad.cpm / 1000.0, ad.priceAccuracy)

    constructor(ad: AdAgent, cpm: Double, priceAccuracy: Int) : this(
        ad.adType,
        ad.network,
        ad.identifier,
        ad.creativeIdentifier,
        priceAccuracy,
        cpm
    )

}
