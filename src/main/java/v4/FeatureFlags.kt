package v4

/** Switches of the app's flows. */
object FeatureFlags {
    // A free user reaches a premium mod's files through the rewarded ad (true) or through an
    // interstitial (false).
    var premiumGate: Boolean = true
}
