/*
 * Builds the queue on the first call and returns that same started queue to every later caller,
 * whatever context they pass.
 */
package network

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File

// One Volley queue for the whole app, on HttpURLConnection (HurlStack), cached in cacheDir/volley.
object ViewBindings {
    private var queue: RequestQueue? = null

    /**
     * Synchronized, so two first calls cannot each build and start a queue. Using the application
     * context keeps no caller's activity alive.
     */
    @Synchronized
    fun requestQueue(context: Context): RequestQueue = queue
        ?: RequestQueue(DiskBasedCache(File(context.applicationContext.cacheDir, "volley")), BasicNetwork(HurlStack()))
            .also {
                it.start()
                queue = it
            }
}
