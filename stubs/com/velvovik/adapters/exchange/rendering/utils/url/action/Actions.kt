// Stand-in for the CAS exchange ad renderer's URL actions, which no registry serves.
package com.velvovik.adapters.exchange.rendering.utils.url.action

import android.content.Context
import android.content.Intent
import android.net.Uri

interface UrlAction {
    fun accepts(url: String): Boolean
    fun open(context: Context, url: String)
}

// Kind 0 opens web links, kind 1 deep links, in another app.
class b_2(val kind: Int) : UrlAction {
    override fun accepts(url: String) = url.startsWith("http") == (kind == 0)

    override fun open(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

// An MRAID link: the click is reported to the bridge.
class c_2(val bridge: com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2?, val clickType: Int) : UrlAction {
    override fun accepts(url: String) = url.startsWith("mraid:")

    override fun open(context: Context, url: String) {
        bridge?.e("mraid.click('$url', $clickType);")
    }
}
