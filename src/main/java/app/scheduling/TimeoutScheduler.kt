/*
 * A shown ad stores the elapsed realtime in a shared static field that isWaiting compares against;
 * a call with false keeps any earlier time.
 */
package app.scheduling

import android.os.SystemClock

/**
 * Runs after an ad shown on the app's return (kind 1, "on_resume"): a shown ad starts a pause of
 * TIMEOUT_MS during which the next return shows none.
 */
class TimeoutScheduler(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (shown) {
            lastShown = SystemClock.elapsedRealtime()
        }
    }

    companion object {
        const val TIMEOUT_MS = 30_000L

        private var lastShown: Long? = null

        // True while the pause after the last shown ad lasts.
        fun isWaiting(): Boolean {
            val shown = lastShown ?: return false
            // Shown at 100000 ms: isWaiting is true until 129999 and false from 130000.
            return SystemClock.elapsedRealtime() - shown < TIMEOUT_MS
        }
    }
}
