// Stands in for obfuscated component library internals (q_2 a class key, d_2 a component
// factory), which no registry serves under these names.
package b7

import F9.i

data class q_2<T>(@JvmField val type: Class<T>) {
    companion object {
        /** The key of a component type with no qualifier. */
        @JvmStatic
        fun <T> a(type: Class<T>): q_2<T> = q_2(type)
    }
}

interface d_2<T> {
    /** Creates the component, reading what it needs from the container. */
    fun e(container: i): T
}
