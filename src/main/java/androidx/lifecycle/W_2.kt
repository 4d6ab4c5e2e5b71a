package androidx.lifecycle

import java.io.Closeable

class W_2(
    b: String,
    @JvmField val c: V_2,
) : u_2, Closeable {

    @JvmField
    val b: String

    @JvmField
    var d = false

    init {
        this.b = b
    }

    fun a(lifecycle: p_2, registry: savedstate.StateRegistry) {
        // Only one attachment at a time; ON_DESTROY clears d, so the object can be attached again
        // afterwards.
        if (d) {
            throw IllegalStateException("Already attached to lifecycleOwner")
        }
        d = true
        lifecycle.addObserver(this)
        registry.registerProvider(b, c.e)
    }

    override fun onStateChanged(source: w_2, event: n_2) {
        // Only stops observing; the provider registered under b stays registered.
        if (event === n_2.ON_DESTROY) {
            d = false
            source.lifecycle.removeObserver(this)
        }
    }

    override fun close() {}
}
