/*
 * Each unit stores its nanosecond count; only nanoseconds, at one, is defined.
 */
package app.time

/** The unit a duration is expressed in, as the number of nanoseconds in one unit. */
internal enum class TimeScale(val nanos: Long) {
    NANOSECONDS(1L)
}
