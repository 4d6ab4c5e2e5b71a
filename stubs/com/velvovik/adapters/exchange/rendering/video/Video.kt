// Stand-in for the CAS exchange ad renderer's video player and tracking, which no registry serves.
// No video is decoded; the player's position is set by its owner.
package com.velvovik.adapters.exchange.rendering.video

enum class g_2 { AD_IMPRESSION }

interface VideoPlayer {
    val playerController: PlayerController
    fun interrupt()
}

class PlayerController {
    var released = false

    fun release() {
        released = true
    }
}

class VideoPlayerView : VideoPlayer {
    var currentPosition = 0L
    var interrupted = false
    override val playerController = PlayerController()

    override fun interrupt() {
        interrupted = true
    }
}

class VideoCreativeView {
    var videoPlayerView: VideoPlayer? = null
}

// -1 vastDuration: no VAST limit.
class VideoPositionTracker(val vastDuration: Long, val videoDuration: Long) {
    var lastPosition = 0L
}

