// Stand-in for an ironSource controller, which no registry serves here (ad network).
package com.ironsource.sdk.controller

import com.ironsource.nh

class v_2 {
    var last: nh? = null

    companion object {
        // Keeps the result and returns its value.
        @JvmStatic
        fun k(x: v_2, result: nh): Any? {
            x.last = result
            return result.value
        }
    }
}
