// Stands in for an obfuscated media extractor input over a byte array, which no registry serves
// under this name: g is the peek position.
package q2

import java.io.EOFException

class j(private val data: ByteArray) {
    @JvmField
    var g = 0

    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        if (g + length > data.size) {
            if (allowEndOfInput) return false
            throw EOFException()
        }
        System.arraycopy(data, g, target, offset, length)
        g += length
        return true
    }

    // Moves the peek position forward.
    fun c(length: Int, allowEndOfInput: Boolean): Boolean {
        if (g + length > data.size && !allowEndOfInput) throw EOFException()
        g = minOf(g + length, data.size)
        return true
    }
}
