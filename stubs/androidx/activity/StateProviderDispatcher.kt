// Stands in for the androidx internal into which the shrunk build merged small saved state
// providers, told apart by kind; kind 1 saves a saved-state handle (androidx.lifecycle.StateHandle).
package androidx.activity

import androidx.lifecycle.StateHandle
import savedstate.StateProvider

class StateProviderDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : StateProvider {
    override fun saveState(): Any? = when (kind) {
        1 -> StateHandle.saveState(target as StateHandle)
        else -> throw IllegalArgumentException("unknown provider kind $kind")
    }
}
