/*
 * Sends each touch to the handler chosen by kind; returning true consumes the event, and false
 * lets other handling go on. Kinds 0 and 3 and any other kind pass the target, view and event to
 * static methods.
 */
package app.listeners

import android.view.MotionEvent
import android.view.View
import com.chartboost.sdk.impl.t1_2
import com.chartboost.sdk.impl.w9_2
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import dialogs.DismissableDialog
import webview.WebViewTouchHandler
import com.google.android.material.textfield.h_2

// Touch listener that runs one of several handlers, chosen by [kind], on [target].
class TouchDispatcher(val target: Any, val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> t1_2.a(target as w9_2, v, event)
            1 -> {
                val dlg = target as DismissableDialog
                // A touch outside the dialog closes it
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    dlg.dismiss()
                    true
                } else {
                    false
                }
            }
            2 -> {
                val dropdown = target as h_2
                if (event.action == MotionEvent.ACTION_UP) {
                    // Time since the last up event stored in o; if more than 300 ms have passed,
                    // or the clock went backwards, m is set false before u() runs. After that m is
                    // set true and o is reset. The event is never consumed.
                    val elapsed = System.currentTimeMillis() - dropdown.o
                    if (elapsed < 0 || elapsed > 300) {
                        dropdown.m = false
                    }
                    dropdown.u()
                    dropdown.m = true
                    dropdown.o = System.currentTimeMillis()
                }
                return false
            }
            3 -> {
                AndroidWebViewContainer.a(target as AndroidWebViewContainer, v, event)
            }
            else -> WebViewTouchHandler.handleTouch(target as WebViewTouchHandler, v, event)
        }
    }
}
