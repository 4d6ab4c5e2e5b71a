// Stands in for an obfuscated parsable byte array (media extractors), which no registry serves
// under this name.
package R1

class p_2(size: Int) {
    @JvmField
    val a = ByteArray(size)
    private var position = 0

    fun F(position: Int) {
        this.position = position
    }

    fun G(bytes: Int) {
        position += bytes
    }

    private fun u8() = a[position++].toInt() and 0xFF

    // Unsigned 24-bit big-endian.
    fun w(): Int = (u8() shl 16) or (u8() shl 8) or u8()

    // A synchsafe integer: 7 bits from each of 4 bytes.
    fun s(): Int = (u8() shl 21) or (u8() shl 14) or (u8() shl 7) or u8()
}
