package app.splash

import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.apps.fluity.dolli.fragments.splash.SplashFragment
import consent.ConsentManager
import consent.ConsentStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permissions.PermissionHelper

suspend fun splashInit(fragment: SplashFragment) {
    // Polls every 100 ms with no timeout until consent is no longer UNDEFINED.
    while (ConsentManager.status == ConsentStatus.UNDEFINED) {
        delay(100L)
    }

    val splash = fragment
    // The running flag makes a second call return before anything is launched again.
    if (splash.running) return
    splash.running = true
    splash.rotateJob = Job()

    // POST_NOTIFICATIONS is a runtime permission only from API 33.
    if (Build.VERSION.SDK_INT >= 33) {
        PermissionHelper.requestPermissions(
            splash.requireActivity(),
            arrayOf("android.permission.POST_NOTIFICATIONS"),
            101
        )
    }

    // Runs in rotateJob so it can be cancelled apart from lifecycleScope.
    splash.lifecycleScope.launch(splash.rotateJob) {
        splashProgress(splash)
    }

    splash.viewLifecycleOwner.lifecycleScope.launch {
        splashLifecycle(splash)
    }
}
