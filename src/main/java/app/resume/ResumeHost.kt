/*
 * started counts activities between start and stop; wasInBackground is set when it drops to zero
 * outside a configuration change and is consumed by the next start that brings it back to one.
 */
package app.resume

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.mods.callbacks.CallbackAdapter
import app.scheduling.TimeoutScheduler

/**
 * Follows the app's activities. When the app comes back to the foreground (its first activity is
 * started again after all had stopped), CallbackAdapter kind 2 shows the "on_resume" ad in that
 * activity unless the pause after the last one still lasts.
 */
class ResumeHost : Application.ActivityLifecycleCallbacks {
    var activity: Activity? = null
    private var started = 0
    private var wasInBackground = false

    override fun onActivityStarted(activity: Activity) {
        this.activity = activity
        started++
        if (started == 1 && wasInBackground) {
            wasInBackground = false
            // Posted, so the ad is asked for once the activity has resumed and the app counts as active.
            Handler(Looper.getMainLooper()).post { CallbackAdapter(this, 2).invoke(TimeoutScheduler.isWaiting()) }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        // Going from one activity to the next runs the new start before the old stop, so started
        // goes 1, 2, 1 and never reaches 0.
        started--
        // A rotation stops and restarts the activity without leaving the app.
        if (started == 0 && !activity.isChangingConfigurations) {
            wasInBackground = true
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // A later activity may already have replaced the reference, so only the one still held is
        // cleared.
        if (this.activity === activity) {
            this.activity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
