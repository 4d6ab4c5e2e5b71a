/*
 * Routes ad callbacks to two functions. onReward runs only on completion, while onClosed always
 * reports true, so an ad closed before completing ends with true and no reward.
 */
package handlers

import ads.AdCallback

/**
 * Callback of an ad shown for a result (kind 2: the rewarded ad in front of a premium mod's
 * files). A completed ad runs onReward; the show then ends with onResult: true when the ad was
 * shown and closed, false when it could not be shown.
 */
class ResultHandler(
    private val onResult: (Boolean) -> Unit,
    private val onReward: () -> Any?,
    private val kind: Int,
) : AdCallback {
    override fun onComplete() {
        onReward()
    }

    override fun onClosed() {
        onResult(true)
    }

    override fun onShowFailed(message: String) {
        onResult(false)
    }
}
