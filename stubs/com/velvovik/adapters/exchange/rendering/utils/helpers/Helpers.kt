// Stand-in for helpers of the CAS exchange ad renderer (visibility trackers),
// which no registry serves.
package com.velvovik.adapters.exchange.rendering.utils.helpers

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/** One visibility tracker: a tag, its threshold task, its exposure controller and a scratch rect. */
class d_2(@JvmField val a: String, @JvmField val b: Task, @JvmField val c: Exposure) {
    @JvmField
    val d = Rect()

    /**
     * a: visible time needed in ms; b: the threshold (percent or dp²); c: fired; d: start of the
     * visible time, Long.MIN_VALUE when none.
     */
    class Task(@JvmField val a: Long, @JvmField val b: Long) {
        @JvmField
        var c = false
        @JvmField
        var d = Long.MIN_VALUE
    }

    class Exposure {
        @JvmField
        var viewReference: WeakReference<View>? = null
        @JvmField
        var visibleRect: Any? = Rect()
        @JvmField
        val obstructions: Any? = ArrayList<Rect>()

        // Clips the visible rect to each ancestor; false when the view is not in a window.
        fun visitParent(parent: ViewGroup?, view: View): Boolean {
            val rect = visibleRect as Rect
            if (!view.getGlobalVisibleRect(rect)) return false
            return parent != null || view.rootView === view
        }
    }
}

object c_2 {
    // An expand with no URL, or a URL that is not a web address, happens in the current view.
    @JvmStatic
    fun g(url: String?): Boolean = url.isNullOrEmpty() || !url.startsWith("http")
}
