/*
 * Delegates to the fragment's cycleStatusTexts, suspending until that returns.
 */
package app.splash

import com.apps.fluity.dolli.fragments.splash.SplashFragment

suspend fun splashNavigation(fragment: SplashFragment) {
    fragment.cycleStatusTexts()
}
