/*
 * Connects a StateHandle to a lifecycle and a saved-state registry: attaching sets isAttached,
 * adds this observer and registers the handle's savedStateProvider under key, in that order, and a
 * destroy event undoes only the first two. close does nothing.
 */
package androidx.lifecycle

import java.io.Closeable

class StateHandleController(
    @JvmField val key: String,
    @JvmField val handle: StateHandle,
) : LifecycleEventObserver, Closeable {

    @JvmField
    var isAttached = false

    fun attachToLifecycle(lifecycle: Lifecycle, registry: savedstate.StateRegistry) {
        // Only one attachment at a time; ON_DESTROY clears isAttached, so the object can be
        // attached again afterwards.
        if (isAttached) {
            throw IllegalStateException("Already attached to lifecycleOwner")
        }
        isAttached = true
        lifecycle.addObserver(this)
        registry.registerProvider(key, handle.savedStateProvider)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only stops observing; the provider registered under key stays registered.
        if (event === Lifecycle.Event.ON_DESTROY) {
            isAttached = false
            source.lifecycle.removeObserver(this)
        }
    }

    override fun close() {}
}
