// Stands in for an obfuscated list-selection flag set, which no registry serves under this name.
package O1

class p_2(initialCapacity: Int) {
    val selected = java.util.BitSet(initialCapacity)

    fun a(handle: Int) {
        selected.set(handle)
    }
}
