// Stand-in for the CAS exchange ad renderer's interstitial screen, which no registry serves.
package com.velvovik.adapters.exchange.rendering.views.interstitial

import android.view.View

// v: use the default close view j_3, else the custom one k; r: close delay.
class d_2(@JvmField val j_3: View, @JvmField val k: View?) {
    @JvmField
    var v = false
    @JvmField
    var r = 0
}
