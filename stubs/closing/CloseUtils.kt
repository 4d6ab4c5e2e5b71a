// Stands in for the Kotlin runtime's closeFinally under this name: closes, and when the block
// failed with cause, adds a close failure to it as suppressed instead of replacing it.
package closing

import java.io.Closeable

object CloseUtils {
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeFailure: Throwable) {
                cause.addSuppressed(closeFailure)
            }
        }
    }
}
