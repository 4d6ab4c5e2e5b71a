/*
 * Adapts a one-argument call to CallbackAdapter, building a fresh adapter with the stored target
 * and kind for every value.
 */
package callbacks

import app.mods.callbacks.CallbackAdapter

/**
 * An observer-shaped callback for a screen: hands each value to CallbackAdapter with the same
 * target and kind (8 for RecommendFragment's mods).
 */
class FragmentCallback(private val fragment: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        CallbackAdapter(fragment, kind).invoke(value)
    }
}
