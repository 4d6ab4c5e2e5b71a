/*
 * Wraps a monotonic clock reading in nanoseconds, treating Long.MAX_VALUE and Long.MIN_VALUE as
 * infinite marks. Marks are ordered by the sign of their saturated difference.
 */
package app.time

import support.SaturatedMath

internal class TimeMark(val reading: Long) : TimePoint, Comparable<TimeMark> {

    companion object {
        @JvmStatic
        fun elapsedSince(reading: Long): Long {
            // For an infinite reading, the elapsed value is infinityOfSign of that reading,
            // negated. Otherwise it is now minus reading, saturated.
            val now = MonotonicClock.read()
            // An infinite reading is Long.MAX_VALUE or Long.MIN_VALUE
            return if ((1L or (reading - 1L)) == Long.MAX_VALUE) {
                Durations.negate(SaturatedMath.infinityOfSign(reading))
            } else {
                SaturatedMath.saturatingDiff(now, reading, TimeScale.NANOSECONDS)
            }
        }
    }

    override operator fun compareTo(other: TimeMark): Int {
        val otherReading = other.reading
        val thisReading = this.reading
        // This bit test is true only for MIN_VALUE and MAX_VALUE. MIN_VALUE - 1 wraps to
        // MAX_VALUE, and MAX_VALUE - 1 is even, so OR 1 restores MAX_VALUE. Two equal infinite
        // marks compare as 0.
        val difference = if (((otherReading - 1L) or 1L) == Long.MAX_VALUE) {
            if (thisReading == otherReading) {
                0L
            } else {
                Durations.negate(SaturatedMath.infinityOfSign(otherReading))
            }
        } else if ((1L or (thisReading - 1L)) == Long.MAX_VALUE) {
            SaturatedMath.infinityOfSign(thisReading)
        } else {
            SaturatedMath.saturatingDiff(thisReading, otherReading, TimeScale.NANOSECONDS)
        }
        return Durations.compare(difference, 0L)
    }

    override fun equals(other: Any?): Boolean =
        other is TimeMark && reading == other.reading


    override fun hashCode(): Int = reading.hashCode()

    override fun toString(): String = "ValueTimeMark(reading=$reading)"

}
