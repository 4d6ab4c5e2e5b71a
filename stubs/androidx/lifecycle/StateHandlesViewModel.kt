// Stands in for the view model that keeps the saved state handles of its owner by key, which the
// served lifecycle jars keep internal.
package androidx.lifecycle

class StateHandlesViewModel : ViewModel() {
    @JvmField
    val handles: MutableMap<String, StateHandle> = LinkedHashMap()
}
