/*
 * Two helpers, one for view lookup and one for bitmap configs, exposed to Java as static methods
 * through @JvmStatic.
 */
package support

import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.ViewGroup

object SupportUtils {
    /**
     * Finds the view with [id] among the descendants of [view] (the view itself is not matched).
     * Returns null when [view] is not a group or no descendant has the id.
     */
    @JvmStatic
    fun findChildView(id: Int, view: View): View? {
        if (view !is ViewGroup) return null
        for (i in 0 until view.childCount) {
            // Each child's findViewById searches that child and its whole subtree. Children are
            // tried in index order, and the first subtree that holds the id wins.
            val found = view.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    /** True for Bitmap.Config.HARDWARE, which exists from API 26. */
    @JvmStatic
    fun isHardwareConfig(config: Bitmap.Config): Boolean =
        Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}
