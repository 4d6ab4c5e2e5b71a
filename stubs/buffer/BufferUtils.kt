// Stands in for an I/O helper under this name: a buffered view of a source, from okio (served).
package buffer

import okio.BufferedSource
import okio.Source
import okio.buffer

object BufferUtils {
    @JvmStatic
    fun buffered(source: Source): BufferedSource = source.buffer()
}
