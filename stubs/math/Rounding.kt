// Stands in for the Kotlin runtime's Double rounding under this name.
package math

import kotlin.math.roundToInt

object Rounding {
    /** Rounds half up; throws for NaN. */
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()
}
