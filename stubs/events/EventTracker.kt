// Stand-in for the CAS ad SDK's callback dispatcher, which no registry serves: hands a content's
// events to the app's AdCallback. Codes: 0 shown, 1 completed, 2 closed, 3 failed, 4 clicked.
package events

import ads.AdContentInfo
import ads.AdInfo

class EventTracker(val info: AdContentInfo) {
    fun report(code: Int, value: Any?) {
        val callback = info.callback ?: return
        when (code) {
            0 -> callback.onShown(value as AdInfo)
            1 -> callback.onComplete()
            2 -> callback.onClosed()
            3 -> callback.onShowFailed(value.toString())
            else -> callback.onClicked()
        }
    }
}
