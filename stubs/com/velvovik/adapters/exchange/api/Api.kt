// Stand-in for the public classes of the CAS exchange ad renderer (banner view, exchange ad and
// its error), which no registry serves.
package com.velvovik.adapters.exchange.api.rendering

// An exchange ad.
open class ExchangeAd

/**
 * The exchange banner: j_3 is its play state (2 ready, 3 playing); b is the creative it plays; c()
 * hands on visibility changes; d() starts it.
 */
class h_2(@JvmField val b: Creative) {
    @JvmField
    var j_3 = 0
    var visible = false

    fun c(visible: Boolean) {
        this.visible = visible
    }

    fun d() {
        if (j_3 == 2) {
            j_3 = 3
            b.h()
        }
    }

    class Creative {
        var playing = false

        fun h() {
            playing = true
        }
    }
}
