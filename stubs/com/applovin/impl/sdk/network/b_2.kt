// Stand-in for an AppLovin SDK network task, which no registry serves here (ad network); no
// request is made.
package com.applovin.impl.sdk.network

class b_2(var step: Runnable?) {
    companion object {
        @JvmStatic
        fun d(x: b_2) {
            x.step?.run()
        }
    }
}
