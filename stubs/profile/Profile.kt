// Stand-in for a layout library's render state holder and its state, which no registry serves
// under these names.
package profile

class ProfileHolder(@JvmField val renderState: StateHolder)

class StateHolder(var state: Any?) {
    fun update(state: Any?) {
        this.state = state
    }
}

data class ProfileState(val loading: Boolean, val a: Int, val b: Int, val c: Any?, val d: Any?) {
    companion object {
        // A copy with the given values; bit n of mask keeps the state's own value n instead
        // (2: a, 4: b, 8: c, 16: d, 1: loading).
        fun copyWith(state: ProfileState, loading: Boolean, a: Int, b: Int, c: Any?, d: Any?, mask: Int) = ProfileState(
            if (mask and 1 != 0) state.loading else loading,
            if (mask and 2 != 0) state.a else a,
            if (mask and 4 != 0) state.b else b,
            if (mask and 8 != 0) state.c else c,
            if (mask and 16 != 0) state.d else d
        )
    }
}
