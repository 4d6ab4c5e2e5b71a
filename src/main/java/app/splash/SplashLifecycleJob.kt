/*
 * Runs splashNavigation each time the fragment reaches STARTED and cancels it when the fragment
 * drops below STARTED. It does nothing if the lifecycle is already destroyed.
 */
package app.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.apps.fluity.dolli.fragments.splash.SplashFragment

suspend fun splashLifecycle(fragment: SplashFragment) {
    val lifecycle = fragment.lifecycle
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { splashNavigation(fragment) }
}
