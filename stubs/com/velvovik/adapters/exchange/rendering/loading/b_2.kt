// Stand-in for the CAS exchange ad renderer's creative factory, which no registry serves
// (g: 3 done, 4 timed out; d: its listener).
package com.velvovik.adapters.exchange.rendering.loading

import com.velvovik.adapters.exchange.api.exceptions.a_2

class b_2 {
    @JvmField
    var g = 0
    @JvmField
    val d = Listener()

    class Listener {
        var error: a_2? = null

        fun a(error: a_2) {
            this.error = error
        }
    }
}
