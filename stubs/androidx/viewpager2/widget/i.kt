// Stands in for androidx.viewpager2.widget.i, a class into which the shrunk build merged several
// small callbacks, told apart by kind: the image-load listeners of the screens (14 details
// preview, 17 home fixed slot, 25 catalogue row), the token that tags the ad content's
// main-thread posts (i(kind, marker)) and the keyboard helper the window insets controller keeps
// (i(view)).
package androidx.viewpager2.widget

import android.util.Log
import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest

class i(@JvmField val target: Any?, @JvmField val kind: Int) : ImageRequest.Listener {

    // The marker only tells this form apart; the object holds no target.
    constructor(kind: Int, marker: Boolean) : this(null, kind)

    // The view whose window the keyboard helper acts on.
    constructor(view: View) : this(view, 15)

    // A preview that fails to load keeps the placeholder background of its view; the failure is
    // logged with the address.
    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.w("loggerfun", "image $kind failed: ${request.data}", result.throwable)
    }
}
