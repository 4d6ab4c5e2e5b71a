/*
 * Made per request with its url and kind. On a Volley error it logs the url and posts a fallback
 * value, so the splash's LiveData still gets a value.
 */
package repository

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError
import com.apps.fluity.dolli.utils.CheckState
import status.StatusHolder

/**
 * Error listener of the splash requests. Kind 0 (catalogue) posts no mods; any other kind (bundle
 * check) posts a passed check, so a failed check lets the splash go on.
 */
class ResponseHandler(private val url: String, private val kind: Int) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        Log.d("loggerfun", "request failed: $url", error)
        when (kind) {
            // postValue works from any thread. If several values are posted before the main thread
            // applies them, only the last one is applied.
            0 -> EmptyLists.mods.postValue(null)
            else -> StatusHolder.checkState.postValue(CheckState(true, null))
        }
    }
}
