// Stand-in for holders of the CAS exchange ad renderer's SDK managers, which no registry serves.
package com.velvovik.adapters.exchange.rendering.sdk

import android.content.Context

// A holder of three values (c, d, e); d(context) gives the one naming the MRAID bridge.
class b_2(@JvmField var c: Any?, @JvmField var d: Any?, @JvmField var e: Any?) {
    companion object {
        @JvmStatic
        fun d(context: Context) = b_2("jsBridge", null, null)
    }
}

// The device manager holder (a.c).
object d_2 {
    @JvmField
    val a = b_2(com.velvovik.adapters.exchange.rendering.sdk.deviceData.managers.a_2(), null, null)
}
