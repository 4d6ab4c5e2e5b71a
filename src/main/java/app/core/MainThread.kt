/*
 * Provides a Handler on the main looper and a main-thread check.
 */
package app.core

import android.os.Handler
import android.os.Looper

object MainThread {
    val mainHandler = Handler(Looper.getMainLooper())
    fun isMainThread() = Thread.currentThread() == Looper.getMainLooper().thread
}
