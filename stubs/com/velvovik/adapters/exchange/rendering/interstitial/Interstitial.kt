// Stand-in for the CAS exchange ad renderer's interstitial orientation listener, which no registry
// serves.
package com.velvovik.adapters.exchange.rendering.interstitial

interface e_2 {
    fun f()
}

// Applies an MRAID orientation change to its activity.
class g_2(val activity: android.app.Activity) : e_2 {
    override fun f() {
        activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}

// The MRAID expand of a web view: the view shown and whether its properties arrived.
class ExpandController(@JvmField val webView: com.velvovik.adapters.exchange.rendering.views.webview.h_2?) {
    @JvmField
    var displayedWebView: Any? = null
    @JvmField
    var propertiesReady = false
    var expanded = false

    fun continueExpand() {
        expanded = propertiesReady
    }
}
