// Stand-in for the CAS exchange ad renderer's views (interstitial screen, sound toggle), which no
// registry serves.
package com.velvovik.adapters.exchange.rendering.views

import android.view.View

// A two-state toggle: b the state (1 or 2).
class c_2 {
    @JvmField
    var b = 1

    fun a(state: Int) {
        b = state
    }
}
