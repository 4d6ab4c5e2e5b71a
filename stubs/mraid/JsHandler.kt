// Stand-in for the ad renderer's MRAID command handler of one creative (the helpers it creates on
// first use), which no registry serves under this name.
package mraid

import com.velvovik.adapters.exchange.rendering.models.internal.b_2
import com.velvovik.adapters.exchange.rendering.views.webview.h_2

class JsHandler(@JvmField val context: Any?) {
    @JvmField
    var orientationHolder: Any? = null
    @JvmField
    var resizeHandler: Any? = null
    @JvmField
    var container: Any? = null
    @JvmField
    var calendarHandler: Any? = null
    @JvmField
    var openHandler: Any? = null
    @JvmField
    var storePictureHandler: Any? = null

    // Moves the web view's MRAID state for the event, then runs the follow-up when it is a task.
    fun handleStateChange(webView: h_2, expanded: Boolean, event: b_2, followUp: Any?) {
        webView.getMRAIDInterface().g.e = if (expanded) "expanded" else "default"
        (followUp as? Runnable)?.run()
    }
}
