/*
 * Held in PremiumUtils' status flow, which starts at Disabled until setStatus changes it.
 */
package premium

/** Subscription state of the user; only [Active] counts as premium. */
enum class PremiumStatus {
    Active,
    Disabled,
    LoadingError
}
