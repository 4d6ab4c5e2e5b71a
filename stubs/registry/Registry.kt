// Stands in for a library's registry of named entries and its empty entry under these names.
package registry

class Registry(@JvmField val entries: Map<String, Any?>) {
    companion object {
        @JvmField
        val DEFAULT = Registry(emptyMap())
    }
}

class EmptyEntry private constructor() {
    companion object {
        @JvmField
        val INSTANCE = EmptyEntry()
    }
}
