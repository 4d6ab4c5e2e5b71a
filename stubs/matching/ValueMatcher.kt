// Stand-in for a value matcher interface of the shrunk build, which no registry serves under this
// name.
package matching

interface ValueMatcher {
    fun matches(value: Any): Boolean
    fun defaultValue(): Any?
}
