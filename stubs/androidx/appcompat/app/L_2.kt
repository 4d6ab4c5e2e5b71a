// Stands in for androidx.appcompat.app.L_2, a class into which the shrunk build merged small
// callbacks, told apart by kind: the image-load listener of a mod_item row (21, c = its
// ModViewHolder) and the menu hover listener whose c is the popup it belongs to (read by
// MultiTaskRunnable).
package androidx.appcompat.app

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest

class L_2(@JvmField var c: Any?, @JvmField val kind: Int) : ImageRequest.Listener {

    // A preview that fails to load keeps the placeholder background of its view; the failure is
    // logged with the address.
    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.w("loggerfun", "image $kind failed: ${request.data}", result.throwable)
    }
}
