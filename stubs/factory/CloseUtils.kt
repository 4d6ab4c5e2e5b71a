// Stand-in for the CAS ad SDK's close-state factory, which no registry serves: a flag set when
// presented content is closed.
package factory

import java.util.concurrent.atomic.AtomicBoolean

object CloseUtils {
    fun create() = AtomicBoolean()
}
