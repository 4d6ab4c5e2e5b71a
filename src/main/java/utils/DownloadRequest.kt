/*
 * Volley calls parseNetworkResponse on a worker thread, then deliverResponse hands the parsed
 * object to the listener. Note that kind is numbered the opposite way from ResponseHandler, where
 * 0 is the catalogue; the default 1 here means the catalogue.
 */
package utils

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.apps.fluity.dolli.mods.data.ResponseArray
import com.apps.fluity.dolli.utils.CheckState
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.nio.charset.Charset

/**
 * GET request whose JSON answer is read with Gson: kind 0 is the bundle check (a [CheckState]),
 * any other kind the mod catalogue (a [ResponseArray]).
 */
class DownloadRequest(
    url: String,
    private val listener: Response.Listener<Any?>,
    errorListener: Response.ErrorListener,
    private val kind: Int = 1
) : Request<Any?>(Method.GET, url, errorListener) {

    override fun parseNetworkResponse(response: NetworkResponse): Response<Any?> {
        // The charset comes from the Content-Type header, with UTF-8 as the fallback.
        val json = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
        val type = if (kind == 0) CheckState::class.java else ResponseArray::class.java
        return try {
            // An empty body reads as null and counts as a parse failure.
            val result: Any = Gson().fromJson(json, type) ?: return Response.error(ParseError(response))
            // The cache headers are parsed so Volley's disk cache can keep the response as the
            // server allows.
            Response.success(result, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: JsonParseException) {
            // JSON that does not fit the chosen type becomes a ParseError for the error listener.
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: Any?) {
        listener.onResponse(response)
    }
}
