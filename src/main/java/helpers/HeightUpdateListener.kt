/*
 * Sets the view's height on every animation frame from the animated fraction; any kind other than
 * 1 shrinks.
 */
package helpers

import android.animation.ValueAnimator
import android.view.View

/**
 * Animates a view's height by the animation's progress: kind 1 grows it from 0 to height, kind 0
 * shrinks it from height to 0.
 */
class HeightUpdateListener(private val height: Int, private val kind: Int, private val view: View) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        val shown = if (kind == 1) fraction else 1f - fraction
        // For height 400 and fraction 0.25, kind 1 gives 100 and kind 0 gives 300. toInt truncates
        // toward zero.
        view.layoutParams.height = (height * shown).toInt()
        view.requestLayout()
    }
}
