// Stand-in for an ad network's web view touch handler, which no registry serves under this name:
// a press marks the web view as touched by the user (clicks count only after one).
package webview

import android.view.MotionEvent
import android.view.View

class WebViewTouchHandler {
    var userTouched = false

    companion object {
        fun handleTouch(handler: WebViewTouchHandler, view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) handler.userTouched = true
            return false
        }
    }
}
