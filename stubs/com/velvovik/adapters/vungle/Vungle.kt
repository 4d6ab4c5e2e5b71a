// Stand-in for the CAS adapter of the Vungle network (native ad and its builder), which no
// registry serves.
package com.velvovik.adapters.vungle

import android.content.Context
import com.velvovik.mediation.NativeAdAgent
import com.velvovik.mediation.NativeAdBuilder

class c_2(context: Context?) : NativeAdAgent(context) {
    @JvmField
    var u: com.vungle.ads.NativeAd? = null
    @JvmField
    var v: d_2? = null
}

class d_2 : NativeAdBuilder()
