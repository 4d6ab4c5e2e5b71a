// Stand-in for the CAS exchange ad renderer's internal models, which no registry serves.
package com.velvovik.adapters.exchange.rendering.models.internal

import com.velvovik.adapters.exchange.rendering.utils.exposure.a_2

// A visibility result: the exposure, whether visible, whether the visibility event fired.
class f_2(@JvmField val a: a_2, @JvmField val b: Boolean, @JvmField val c: Boolean)

// An MRAID event: the action and its argument.
class b_2(@JvmField val a: String, @JvmField val b: String?)
