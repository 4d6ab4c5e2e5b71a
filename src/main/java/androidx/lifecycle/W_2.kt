package androidx.lifecycle

import java.io.Closeable

class W_2(
    b: String,
    @JvmField val c: V_2,
) : LifecycleEventObserver, Closeable {

    @JvmField
    val b: String

    @JvmField
    var d = false

    init {
        this.b = b
    }

    fun a(lifecycle: Lifecycle, registry: savedstate.StateRegistry) {
        // Only one attachment at a time; ON_DESTROY clears d, so the object can be attached again
        // afterwards.
        if (d) {
            throw IllegalStateException("Already attached to lifecycleOwner")
        }
        d = true
        lifecycle.addObserver(this)
        registry.registerProvider(b, c.e)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only stops observing; the provider registered under b stays registered.
        if (event === Lifecycle.Event.ON_DESTROY) {
            d = false
            source.lifecycle.removeObserver(this)
        }
    }

    override fun close() {}
}
