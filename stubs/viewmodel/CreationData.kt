// Stands in for a view model library's creation extras (values handed to a factory by key), which
// no registry serves under this name.
package viewmodel

open class CreationData(initial: Map<String, Any?> = emptyMap()) {
    @JvmField
    val values: MutableMap<String, Any?> = LinkedHashMap(initial)

    operator fun get(key: String): Any? = values[key]
}
