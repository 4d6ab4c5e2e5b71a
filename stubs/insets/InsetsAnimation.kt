// Stands in for a UI library's window insets animation pieces under these names: InsetsState
// carries the platform's WindowInsetsAnimation (API 30+), and InsetsAnimationHelper tells a view
// tree that such an animation starts.
package insets

import android.os.Build
import android.view.View
import android.view.WindowInsetsAnimation
import androidx.annotation.RequiresApi
import graphics.InsetsBounds

@RequiresApi(30)
class InsetsState(@JvmField val animation: WindowInsetsAnimation)

object InsetsAnimationHelper {
    /**
     * Dispatches the start of the animation to the insets animation callbacks of view and its
     * descendants. Those callbacks exist from API 30 on; below it there is none to tell.
     */
    @JvmStatic
    fun applyInsets(view: View, state: InsetsState, bounds: InsetsBounds) {
        if (Build.VERSION.SDK_INT >= 30) {
            view.dispatchWindowInsetsAnimationStart(state.animation, bounds.bounds)
        }
    }
}
