/*
 * A single volatile field, so a status written on any thread is visible to readers on others.
 */
package consent

// The user's ad consent. It stays UNDEFINED until the ad SDK's consent flow is dismissed; the splash
// waits for it.
object ConsentManager {
    @Volatile
    var status: ConsentStatus = ConsentStatus.UNDEFINED
}
