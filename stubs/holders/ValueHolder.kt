// Stands in for a coroutines library's mutable state holder under these names (the flow of one
// saved-state key); ValueHolderImpl hands on to kotlinx.coroutines' MutableStateFlow.
package holders

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface ValueHolder {
    val flow: StateFlow<Any?>
}

class ValueHolderImpl(initial: Any?) : ValueHolder {
    private val state = MutableStateFlow(initial)

    override val flow: StateFlow<Any?> get() = state

    fun setValue(value: Any?) {
        state.value = value
    }
}
