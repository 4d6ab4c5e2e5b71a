/*
 * Negation swaps the two infinities, because -Long.MIN_VALUE overflows back to itself; compare is
 * plain signed comparison.
 */
package app.time

/**
 * Durations as Long nanoseconds; Long.MAX_VALUE is the positive and Long.MIN_VALUE the negative
 * infinity.
 */
internal object Durations {
    fun negate(duration: Long): Long = when (duration) {
        Long.MAX_VALUE -> Long.MIN_VALUE
        Long.MIN_VALUE -> Long.MAX_VALUE
        else -> -duration
    }

    fun compare(a: Long, b: Long): Int = a.compareTo(b)
}
