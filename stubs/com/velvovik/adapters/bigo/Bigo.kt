// Stand-in for the CAS adapter of the Bigo network (native ad and its builder), which no registry
// serves.
package com.velvovik.adapters.bigo

import android.content.Context
import com.velvovik.mediation.NativeAdAgent
import com.velvovik.mediation.NativeAdBuilder

class e_2(context: Context?) : NativeAdAgent(context) {
    @JvmField
    var u: f_2? = null
}

class f_2 : NativeAdBuilder()
