/*
 * Holds one in-memory flag; nothing here persists it or guards it across threads.
 */
package common

// Whether the user has rated the app; restored from the "rate" preference by MainActivity.
object RateState {
    var rated: Boolean = false
}
