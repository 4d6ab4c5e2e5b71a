// Stands in for a saved-state library's provider and registry under these names: a provider
// gives the value to save for its key, and the registry keeps one provider per key.
package savedstate

fun interface StateProvider {
    fun saveState(): Any?
}

class StateRegistry {
    private val providers = LinkedHashMap<String, StateProvider>()

    fun registerProvider(key: String, provider: StateProvider) {
        require(key !in providers) { "SavedStateProvider with the given key is already registered" }
        providers[key] = provider
    }
}
