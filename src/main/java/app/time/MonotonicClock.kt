/*
 * zero is taken when the object is first used, so early reads start near 0.
 */
package app.time

/** Monotonic nanosecond readings, counted from the first use of this clock. */
internal object MonotonicClock {
    private val zero = System.nanoTime()

    fun read(): Long = System.nanoTime() - zero
}
