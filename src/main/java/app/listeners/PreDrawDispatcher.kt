/*
 * Runs the pre-draw handler chosen by kind; returning true lets the frame draw, and false cancels
 * this pass so layout can run again. Kinds 0, 2 and 3 pass the target to static methods. Kind 1
 * schedules a delayed task once. Any other kind cuts a text view down to the lines that fit its
 * height.
 */
package app.listeners

import util.LayoutUtils
import android.os.Handler
import android.view.ViewTreeObserver
import com.applovin.adview.DispatchRunnable
import com.chartboost.sdk.impl.wb
import com.inmobi.media.d3_2
import com.vungle.ads.internal.Y_2
import tracking.DelayedClickHolder
import settings.ToggleTextView
import widgets.ExpandableTextView

// Pre-draw listener that runs one of several handlers, chosen by [kind], on [target].
class PreDrawDispatcher(val target: Any, val kind: Int) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        when (kind) {
            0 -> return wb.f(target as wb)
            1 -> {
                val holder = target as DelayedClickHolder
                // isScheduled makes sure the task is posted only once over repeated pre-draw
                // passes, since nothing here resets it. The pass is never held back.
                if (holder.isScheduled) {
                    return true
                }
                holder.isScheduled = true
                (holder.handler as Handler).postDelayed(holder.task as DispatchRunnable, 200)
                return true
            }
            2 -> return d3_2.a(target as d3_2)
            3 -> return Y_2.a(target as Y_2)
            else -> {
                val toggle = target as ToggleTextView
                if (toggle.enabled) {
                    // Limits the text to the lines that fit in the view's height.
                    val view = toggle.textView as ExpandableTextView
                    // Height inside the top and bottom compound padding; a null layout gives 0
                    // lines.
                    val availableHeight = view.height - view.compoundPaddingTop - view.compoundPaddingBottom
                    val layout = view.layout
                    var lineCount = layout?.getLineForVertical(availableHeight) ?: 0
                    // Counts one more line if it still fits; for example, with lineCount 2 and
                    // heightForLines(view, 3) equal to 60, an available height of 60 raises
                    // lineCount to 3.
                    if (availableHeight >= LayoutUtils.heightForLines(view, lineCount + 1)) {
                        lineCount++
                    }
                    if (lineCount < view.lineCount) {
                        view.maxLines = lineCount
                        // Cancels this draw so the view lays out again with fewer lines. The
                        // listener stays registered, so the check runs again on the next pass.
                        return false
                    }
                    val listener = toggle.preDrawListener
                    // Once the text fits, the listener removes itself and clears its reference, so
                    // it stops running.
                    if (listener != null) {
                        view.viewTreeObserver.removeOnPreDrawListener(listener as PreDrawDispatcher?)
                        toggle.preDrawListener = null
                    }
                }
                return true
            }
        }
    }
}
