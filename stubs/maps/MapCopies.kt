// Stands in for a collections helper that copies a map, which no registry serves under this name.
package maps

object MapCopies {
    @JvmStatic
    fun <K, V> copy(map: Map<K, V>): Map<K, V> = LinkedHashMap(map)
}
