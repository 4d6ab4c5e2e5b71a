// Stand-in for the CAS exchange ad renderer's MRAID bridge, which no registry serves: scripts are
// kept, not run.
package com.velvovik.adapters.exchange.rendering.views.webview.mraid

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.util.LinkedList

/** The MRAID interface: g.e the state, d its executor, l saved layout params. */
class c_2 {
    @JvmField
    val g = State()
    @JvmField
    val d = f_2()
    @JvmField
    var l: ViewGroup.LayoutParams? = null
    val errors = ArrayList<String>()
    val scripts = ArrayList<String>()

    fun b(message: String, action: String) {
        errors.add("$action: $message")
    }

    fun e(script: String) {
        scripts.add(script)
    }

    class State {
        @JvmField
        var e: Any? = "default"
    }
}

/** The JavaScript executor: f the last exposure sent. */
class f_2 {
    @JvmField
    var f: Any? = null
    val requests = HashMap<String, Any?>()
    var completed = 0

    fun b(name: String, callback: Any?) {
        requests[name] = callback
    }

    fun d() {
        completed++
    }
}

class MraidRequest(val urls: List<String>, val finishedTask: Runnable) {
    var remaining = 0
    val handler = Handler(Looper.getMainLooper())
}

class MraidWebView(
    val context: Context?,
    val contentView: View,
    val defaultView: View,
    private val anchor: View?
) {
    val calculator = Calculator(context?.resources?.displayMetrics?.density ?: 1f)
    val jsBridge = Bridge()
    val requestQueue = Queue()

    fun anchorView() = anchor

    /** Screen geometry in pixels and its conversion to dp. */
    class Calculator(private val density: Float) {
        val screenRect: Any = Rect()
        val screenSize: Any = Rect()
        val viewRect: Any = Rect()
        val maxRect: Any = Rect()
        val currentRect: Any = Rect()
        val currentPosition: Any = Rect()
        val defaultRect: Any = Rect()
        val defaultPosition: Any = Rect()
        var maxSize = Rect()

        fun calculate(px: Rect, dp: Rect) {
            dp.set((px.left / density).toInt(), (px.top / density).toInt(), (px.right / density).toInt(), (px.bottom / density).toInt())
        }
    }

    class Bridge {
        val scripts = ArrayList<String>()

        fun evaluate(script: String) {
            scripts.add(script)
        }

        fun runScript(script: String) = evaluate(script)
    }

    class Queue {
        val queue: Any = LinkedList<MraidRequest>()
    }
}
