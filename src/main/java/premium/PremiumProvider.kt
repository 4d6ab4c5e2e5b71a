/*
 * Stored by PremiumUtils.setProvider; any value other than Disabled makes canSubscribe true.
 */
package premium

/** Where a subscription can be bought, picked once at start (TaskDispatcher kind 3). */
enum class PremiumProvider {
    Adapty,
    InApp,
    Disabled
}
