/*
 * saturatingDiff checks for infinite inputs first and for overflow second. Only an ordinary
 * difference is divided by unit.nanos. infinityOfSign maps zero to Long.MAX_VALUE.
 */
package support

import app.time.Durations
import app.time.TimeScale

/** Differences of nanosecond readings that clamp to the infinities instead of overflowing. */
internal object SaturatedMath {
    fun infinityOfSign(value: Long): Long = if (value < 0) Long.MIN_VALUE else Long.MAX_VALUE

    private fun isInfinite(value: Long) = value == Long.MAX_VALUE || value == Long.MIN_VALUE

    fun saturatingDiff(a: Long, b: Long, unit: TimeScale): Long {
        if (isInfinite(b)) return Durations.negate(infinityOfSign(b))
        if (isInfinite(a)) return infinityOfSign(a)
        val diff = a - b
        // Overflow flips the sign against that of a - b: the true difference is beyond the range.
        if ((a xor b) and (a xor diff) < 0) return if (a > b) Long.MAX_VALUE else Long.MIN_VALUE
        return diff / unit.nanos
    }
}
