/*
 * Both flags are volatile, so a write on one thread is seen by later reads on another.
 */
package ads

// Whether the screens may show ads now: the library screen turns them on, the paywall and offer
// screens turn them off.
object AdFlags {
    @Volatile
    var enabled: Boolean = true
}

// Whether a full-screen ad is on screen; set by FragmentUtils from the ad callbacks.
object AdState {
    @Volatile
    var isShowing: Boolean = false
}
