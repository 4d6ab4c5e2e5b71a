// Stands in for an obfuscated ID3 frame predicate (which frames to decode), which no registry
// serves under this name.
package A5

fun interface d_2 {
    fun evaluate(majorVersion: Int, frameId: String): Boolean
}
