/*
 * Handles the single init result. On error it reports the error and leaves both managers as they
 * were; on success it sets both App fields from the same manager.
 */
package listeners

import adsinit.InitResult
import adsinit.OnInitListener
import android.app.Application
import android.util.Log
import com.apps.fluity.dolli.App
import com.velvovik.internal.impl.a_2
import common.Analytics

/**
 * Completes the ad SDK start from App.onCreate: hands the mediation manager to the app, or logs
 * why there is none. startTime is when App.onCreate began the ad setup.
 */
class InitCompleteListener(private val startTime: Long, private val app: Application) : OnInitListener {
    override fun onComplete(result: InitResult) {
        val error = result.error
        if (error != null) {
            Analytics.logError("CAS init failed: $error")
            return
        }
        App.adManager = result.manager
        // The safe cast leaves mediationManager null when the manager is not an a_2.
        App.mediationManager = result.manager as? a_2
        Log.d("CAS.AI", "Ads ready in ${System.currentTimeMillis() - startTime} ms for ${app.packageName}")
    }
}
