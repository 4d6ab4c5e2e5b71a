// Stand-in for the CAS exchange ad renderer's web views (MRAID creatives), which no registry
// serves. They are plain views: no page is loaded from a network.
package com.velvovik.adapters.exchange.rendering.views.webview

import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.widget.i1_2
import com.velvovik.adapters.exchange.rendering.models.internal.b_2

/** The web view of a creative: g holds its screen (f), its MRAID interface and listener. */
open class h_2(context: Context) : FrameLayout(context) {
    @JvmField
    val g = Holder()
    private val mraidInterface = com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2()
    private val mraidListener = MraidListener()

    fun getMRAIDInterface() = mraidInterface
    fun getMraidListener() = mraidListener

    class Holder {
        @JvmField
        var f: Any? = null
    }

    class MraidListener {
        var expanding = false

        fun a() {
            expanding = true
        }
    }
}

/** The MRAID web view behind a two-part expand: its bridge name and the page it loads. */
class g_2(context: Context) : FrameLayout(context) {
    @JvmField
    var n = true
    @JvmField
    var i_3: Any? = null
    @JvmField
    var g: Any? = null
    var jsName = ""
    var bridgeName: String? = null
    var url: String? = null

    fun c() {
        n = false
    }

    fun setJSName(name: String) {
        jsName = name
    }

    fun a(view: g_2, name: String) {
        view.bridgeName = name
    }

    fun loadUrl(url: String?) {
        this.url = url
    }
}

/** A creative's view: b its log tag, n its UI controller; e() starts the expanded state. */
open class d_2(context: Context) : FrameLayout(context) {
    @JvmField
    val b = "d"
    @JvmField
    var n: Controller? = null
    private val mraidWebView = MraidView()
    var expanded = false

    fun getMraidWebView() = mraidWebView

    fun e() {
        expanded = true
    }

    class Controller(@JvmField val mraidInterface: MraidHolder)

    class MraidHolder(@JvmField val d: com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2)

    class MraidView {
        var event: b_2? = null

        fun setMraidEvent(event: b_2) {
            this.event = event
        }
    }
}

/** The two-part expand view: c its context, i_3 its MRAID web view. */
class c_2(context: Context, @JvmField val container: i1_2?) : d_2(context) {
    @JvmField
    val c: Context = context
    @JvmField
    var i_3: g_2? = null
    var oldWebView: h_2? = null
    var creative: Any? = null
    var webViewDelegate: Any? = null
}
