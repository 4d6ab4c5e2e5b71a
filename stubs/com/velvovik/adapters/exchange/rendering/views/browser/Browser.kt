// Stand-in for the CAS exchange ad renderer's in-app browser, which no registry serves.
package com.velvovik.adapters.exchange.rendering.views.browser

import android.app.Activity
import android.view.View
import android.webkit.WebView

// The browser activity: b its web view.
class AdBrowserActivity : Activity() {
    @JvmField
    var b: WebView? = null
}

// The browser's controls: c back and d forward buttons; j reaches the browser (c).
class c_2(@JvmField val c: View, @JvmField val d: View, @JvmField val j: Controls) {
    class Controls(@JvmField val c: Any?)
}

// Opens ad links in the browser.
class BrowserController(@JvmField var activity: Activity?) {
    @JvmField
    var handlingUrl = false
}
