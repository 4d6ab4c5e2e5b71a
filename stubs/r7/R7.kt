// Stands in for obfuscated component library internals (a_2 a library name and version, c_2 the
// process-wide registry of library versions, b_2 the user-agent publisher built from both), which
// no registry serves under these names.
package r7

data class a_2(@JvmField val name: String, @JvmField val version: String)

class c_2(@JvmField val kind: Int) {
    @JvmField
    val versions: MutableSet<a_2> = LinkedHashSet()

    companion object {
        @Volatile
        @JvmField
        var c: c_2? = null
    }
}

class b_2(@JvmField val libraries: Set<a_2>, @JvmField val registrar: c_2?) {
    /** "name/version" of each library, the container's and then the registry's, space-separated. */
    fun a(): String {
        val all = LinkedHashSet(libraries)
        registrar?.let { synchronized(it.versions) { all.addAll(it.versions) } }
        return all.joinToString(" ") { it.name + "/" + it.version }
    }
}
