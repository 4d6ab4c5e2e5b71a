// Stands in for an obfuscated Compose scroll scope, which no registry serves under this name.
package x

fun interface q0_2 {
    // Scrolls by the distance and returns the part consumed.
    fun scrollBy(pixels: Float): Float
}
