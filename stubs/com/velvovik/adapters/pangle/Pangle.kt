// Stand-in for the CAS adapter of the Pangle network (native ad and its builder), which no
// registry serves.
package com.velvovik.adapters.pangle

import android.content.Context
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.velvovik.mediation.NativeAdAgent
import com.velvovik.mediation.NativeAdBuilder

class d_2(context: Context?) : NativeAdAgent(context)

class c_2(ad: PAGNativeAd, agent: d_2) : NativeAdBuilder() {
    init {
        q = ad
        a = ad.title
        b = ad.description
    }
}
