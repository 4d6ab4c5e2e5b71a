// Stands in for a library's shared scratch buffers under this name (created on first use).
package buffers

object SharedBuffers {
    @JvmField
    var floats: FloatArray? = null
}
