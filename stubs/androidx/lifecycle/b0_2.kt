// Stands in for an obfuscated androidx.lifecycle internal (the view model that keeps the saved
// state handles of its owner by key), which the served lifecycle jars do not carry under this name.
package androidx.lifecycle

class b0_2 : ViewModel() {
    @JvmField
    val handles: MutableMap<String, V_2> = LinkedHashMap()
}
