/*
 * Runs once when a height animation ends and picks the final state by kind; any kind other than 1
 * counts as shrinking.
 */
package helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Ends a height animation of HeightUpdateListener: after growing (kind 1) the view wraps its
 * content again, so later changes resize it; after shrinking (kind 0) it is hidden.
 */
class ExpandAnimatorListener(private val view: View, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (kind == 1) {
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Without requestLayout the WRAP_CONTENT height would not be measured until some other
            // change.
            view.requestLayout()
        } else {
            view.visibility = View.GONE
        }
    }
}
