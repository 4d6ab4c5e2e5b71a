// Stands in for an obfuscated Compose layout coordinate converter (packed x/y floats in a Long),
// which no registry serves under this name.
package w0

class s_2(private val offsetX: Float, private val offsetY: Float) {
    // Screen position to local position.
    fun E(position: Long): Long {
        val x = Float.fromBits((position ushr 32).toInt()) - offsetX
        val y = Float.fromBits(position.toInt()) - offsetY
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}
