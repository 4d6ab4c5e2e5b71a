/*
 * Advances the splash progress bar while waiting for App.adManager to be ready, then shows the
 * splash ad.
 */
package app.splash

import app.utils.FragmentUtils
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.fragments.splash.SplashFragment
import kotlinx.coroutines.delay

suspend fun splashProgress(fragment: SplashFragment) {
    var progress = 0
    // The loop runs at most 30 steps of 500 ms, about 15 s. The bar moves 5% per step and stops
    // updating at step 20, when it reads 100.
    while (progress < 30) {
        progress++

        val manager = App.adManager
        if (manager != null && manager.isReady() == true) break

        delay(500L)
        if (progress <= 20) {
            fragment.binding.progressBar.progress = progress * 5
        }
    }

    if (fragment.isVisible) {
        if (fragment.rotateJob.isActive) {
            fragment.rotateJob.cancel()
        }
        fragment.binding.progressBar.setProgress(100)

        FragmentUtils.showAd(
            "splash_ad",
            fragment.requireActivity(),
            SplashCallback(fragment, 0)
        )
    }
}
