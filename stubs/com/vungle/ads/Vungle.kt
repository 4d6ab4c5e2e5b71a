// Stand-in for Vungle's native ad, which no registry serves here (ad network).
package com.vungle.ads

class NativeAd(
    val adTitle: String,
    val adBodyText: String,
    val adCallToActionText: String,
    val adStarRating: Double?,
    val adSponsoredText: String,
    val appIcon: String
)
