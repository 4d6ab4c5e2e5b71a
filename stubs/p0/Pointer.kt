// Stands in for obfuscated Compose pointer input data (t_2 an event item, r_2 a pointer change,
// s_2 a previous pointer), which no registry serves under these names.
package p0

// a id, b uptime, c screen position, d position, e down, f pressure, g type, i_3 history, j scroll
// delta, k original position.
class t_2(
    @JvmField val a: Long,
    @JvmField val b: Long,
    @JvmField val c: Long,
    @JvmField val d: Long,
    @JvmField val e: Boolean,
    @JvmField val f: Float,
    @JvmField val g: Int,
    @JvmField val i_3: Any?,
    @JvmField val j: Long,
    @JvmField val k: Long
)

class r_2(
    val id: Long,
    val uptime: Long,
    val position: Long,
    val down: Boolean,
    val pressure: Float,
    val previousUptime: Long,
    val previousPosition: Long,
    val previousDown: Boolean,
    val type: Int,
    val historical: Any?,
    val scrollDelta: Long,
    val originalPosition: Long
)

class s_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Boolean)
