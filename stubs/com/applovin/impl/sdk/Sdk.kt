// Stand-in for AppLovin SDK internals, which no registry serves here (ad network). Each posted
// step runs the task the object holds.
package com.applovin.impl.sdk

class b_2(var step: Runnable?) {
    companion object {
        @JvmStatic
        fun a(x: b_2) {
            x.step?.run()
        }
    }
}

class f_2(var step: Runnable?) {
    companion object {
        @JvmStatic
        fun a(x: f_2) {
            x.step?.run()
        }
    }
}

class k_2(var step: Runnable?) {
    companion object {
        @JvmStatic
        fun b(x: k_2) {
            x.step?.run()
        }
    }
}
