// Stand-in for the CAS exchange ad renderer's URL handling, which no registry serves: a click URL
// goes to the first action that accepts it.
package com.velvovik.adapters.exchange.rendering.utils.url

import android.content.Context
import com.velvovik.adapters.exchange.rendering.utils.url.action.UrlAction

interface UrlHandlerResultListener {
    fun onSuccess()
    fun onResult(reason: String)
}

class c_2(val actions: Set<*>, val listener: UrlHandlerResultListener) {
    fun b(context: Context, url: String?, extra: Any?) {
        val action = actions.filterIsInstance<UrlAction>().firstOrNull { url != null && it.accepts(url) }
        if (action == null) listener.onResult("No action for $url") else {
            action.open(context, url!!)
            listener.onSuccess()
        }
    }
}
