/*
 * Holds data and listener as fields and applies them only in build, while target is applied to the
 * builder at once.
 */
package imagerequest

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest

/**
 * Collects what an image request needs (data, target view, listener) and builds coil's request.
 */
class ImageRequestBuilder(context: Context) {
    private val builder = ImageRequest.Builder(context)

    var data: Any? = null
    var listener: ImageRequest.Listener? = null

    fun target(imageView: ImageView) {
        builder.target(imageView)
    }

    /**
     * May be called again; each call builds from the current data and listener.
     */
    fun build(): ImageRequest = builder.data(data).listener(listener).build()
}
