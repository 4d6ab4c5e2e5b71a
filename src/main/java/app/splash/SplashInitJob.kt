/*
 * Starts the splash sequence once consent is decided, and fragment.running guards against a second
 * start. It polls ConsentManager every 100 ms and requests notification permission on API 33 and
 * above. It then launches the progress job under rotateJob and the text-cycling job on the view
 * lifecycle scope.
 */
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
    while (ConsentManager.status == ConsentStatus.UNDEFINED) {
        delay(100L)
    }

    if (fragment.running) return
    fragment.running = true
    fragment.rotateJob = Job()

    if (Build.VERSION.SDK_INT >= 33) {
        PermissionHelper.requestPermissions(
            fragment.requireActivity(),
            arrayOf("android.permission.POST_NOTIFICATIONS"),
            101
        )
    }

    fragment.lifecycleScope.launch(fragment.rotateJob) {
        splashProgress(fragment)
    }

    fragment.viewLifecycleOwner.lifecycleScope.launch {
        splashLifecycle(fragment)
    }
}
