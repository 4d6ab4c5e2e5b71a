// Stands in for an image library's source wrapper under this name: it records the exception of a
// failed read (BitmapFactory swallows it) and rethrows it, so the decoder can throw it later.
package sources

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long = try {
        super.read(sink, byteCount)
    } catch (e: Exception) {
        exception = e
        throw e
    }
}
