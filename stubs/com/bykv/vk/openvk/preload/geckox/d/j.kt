// Stand-in for a Pangle (bykv) logging helper, which no registry serves here (ad network).
package com.bykv.vk.openvk.preload.geckox.d

import android.util.Log

object j {
    // Names a player state.
    @JvmStatic
    fun D(state: Int) = when (state) {
        1 -> "LOADING"
        2 -> "READY"
        3 -> "PLAYING"
        4 -> "PAUSED"
        else -> "STATE_$state"
    }

    @JvmStatic
    fun r(error: Exception, message: StringBuilder, tag: String) {
        Log.e(tag, message.append(Log.getStackTraceString(error)).toString())
    }
}
