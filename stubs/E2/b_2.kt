// Stands in for an obfuscated ID3 tag decoder, which no registry serves under this name. It reads
// the tag header and the frame ids the predicate accepts; frame contents are not decoded.
package E2

import androidx.media3.common.Metadata

class b_2(private val predicate: A5.d_2?) {
    // Frame ids accepted by the last decode.
    val frameIds = ArrayList<String>()

    fun W(size: Int, data: ByteArray): Metadata? {
        if (size < 10 || data[0] != 'I'.code.toByte() || data[1] != 'D'.code.toByte() || data[2] != '3'.code.toByte()) return null
        val major = data[3].toInt()
        frameIds.clear()
        var pos = 10
        while (major >= 3 && pos + 10 <= size && data[pos] != 0.toByte()) {
            val id = String(data, pos, 4, Charsets.ISO_8859_1)
            val frameSize = (0..3).fold(0) { acc, i -> (acc shl 8) or (data[pos + 4 + i].toInt() and 0xFF) }
            if (predicate == null || predicate.evaluate(major, id)) frameIds.add(id)
            pos += 10 + frameSize
        }
        return Metadata()
    }
}
