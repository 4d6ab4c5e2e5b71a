// Stand-in for the CAS exchange ad renderer's HTML creative and its tracking events, which no
// registry serves.
package com.velvovik.adapters.exchange.rendering.models

import com.velvovik.adapters.exchange.configuration.a_2

enum class e_2 { IMPRESSION, CLICK }

/**
 * An HTML creative: c its event tracker (and configuration), d its listener, g its context holder,
 * h and k its views, j its MRAID handler.
 */
class c_2 {
    @JvmField
    val c = Tracker()
    @JvmField
    val d = Listener()
    @JvmField
    var g: Any? = null
    @JvmField
    var h: Any? = null
    @JvmField
    var j: mraid.JsHandler? = null
    @JvmField
    var k: com.velvovik.adapters.exchange.rendering.views.webview.d_2? = null

    class Tracker {
        @JvmField
        var a = a_2()
        val events = ArrayList<e_2>()

        fun a(event: e_2) {
            events.add(event)
        }
    }

    class Listener {
        @JvmField
        val g = ClickState()
        var unloaded: c_2? = null

        fun b(creative: c_2) {
            unloaded = creative
        }
    }

    class ClickState {
        var clicks = 0

        fun g() {
            clicks++
        }
    }
}
