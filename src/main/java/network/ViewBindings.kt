package network

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

// One Volley queue for the whole app.
object ViewBindings {
    private var queue: RequestQueue? = null

    @Synchronized
    fun requestQueue(context: Context): RequestQueue =
        queue ?: Volley.newRequestQueue(context.applicationContext).also { queue = it }
}
