// Stand-in for the CAS ad SDK's atomic flag helpers, which no registry serves.
package bits

import java.util.concurrent.atomic.AtomicInteger

object BitFlags {
    fun from(flags: AtomicInteger) = flags

    fun add(flags: AtomicInteger, bit: Int): Int = flags.updateAndGet { it or bit }
}
