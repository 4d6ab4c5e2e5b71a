// Stand-in for Chartboost SDK internals (click, touch and pre-draw handlers), which no registry
// serves here (ad network).
package com.chartboost.sdk.impl

import android.view.MotionEvent
import android.view.View

// A click target.
class o5_2 {
    var clicked: View? = null

    companion object {
        @JvmStatic
        fun a(x: o5_2, view: View) {
            x.clicked = view
        }
    }
}

// A touch target.
class w9_2 {
    var touches = 0
}

object t1_2 {
    // Counts the presses; the view still handles the touch.
    @JvmStatic
    fun a(x: w9_2, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) x.touches++
        return false
    }
}

// A view waiting for its first frame.
class wb {
    var drawn = false

    companion object {
        @JvmStatic
        fun f(x: wb): Boolean {
            x.drawn = true
            return true
        }
    }
}

// A deferred computation.
class i7_2(private val task: () -> Any?) {
    fun b(): Any? = task()
}
