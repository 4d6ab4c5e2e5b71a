// Stands in for an obfuscated androidx internal into which the shrunk build merged small saved
// state providers; kind 1 saves a saved-state handle (androidx.lifecycle.V_2).
package androidx.activity

import androidx.lifecycle.V_2
import savedstate.StateProvider

class d_2(@JvmField val a: Any, @JvmField val b: Int) : StateProvider {
    override fun saveState(): Any? = when (b) {
        1 -> V_2.a(a as V_2)
        else -> throw IllegalArgumentException("unknown provider kind $b")
    }
}
