// Stand-in for the CAS ad SDK's native ad agent and its view builder, which no registry serves.
package com.velvovik.mediation

import adsize.AdSize
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.TextView

// A native ad of a network: s the network's ad, t the built view.
open class NativeAdAgent(@JvmField val context: Context?) {
    @JvmField
    var s: Any? = null
    @JvmField
    var t: View? = null
    @JvmField
    var size: AdSize? = null
}

/**
 * The assets of a native ad: a title, b body, c call to action, d icon, e icon address, h rating,
 * i_3 sponsor, l video, p layout, q the network's ad. d(agent, size) builds its view.
 */
open class NativeAdBuilder {
    @JvmField
    var a: String? = null
    @JvmField
    var b: String? = null
    @JvmField
    var c: String? = null
    @JvmField
    var d: Drawable? = null
    @JvmField
    var e: Uri? = null
    @JvmField
    var h: Double? = null
    @JvmField
    var i_3: String? = null
    @JvmField
    var l = false
    @JvmField
    var p = 0
    @JvmField
    var q: Any? = null

    // A text view with the title, or null without a context or title.
    fun d(agent: NativeAdAgent, size: AdSize?): View? {
        val context = agent.context ?: return null
        val title = a ?: return null
        return TextView(context).apply { text = title }
    }
}
