// Stand-in for the ad rendering library's visibility tracker (polled by DispatchRunnable kind 13
// every 200 ms), which no registry serves.
package tracking

import android.os.Handler
import android.os.Looper
import android.view.View
import com.applovin.adview.DispatchRunnable
import java.lang.ref.WeakReference

class DelayedClickHolder(view: View, @JvmField val listener: Any?, @JvmField val isContinuous: Boolean) {
    @JvmField
    var viewReference: Any? = WeakReference(view)
    // The trackers (utils.helpers.d_2).
    @JvmField
    val trackers: Any? = ArrayList<Any>()
    @JvmField
    var isScheduled = false
    @JvmField
    val handler: Any? = Handler(Looper.getMainLooper())
    @JvmField
    val task: Any? = DispatchRunnable(this, 13)

    fun stop() {
        (handler as Handler).removeCallbacks(task as Runnable)
        isScheduled = false
        viewReference = WeakReference<View>(null)
    }
}
