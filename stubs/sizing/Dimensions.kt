// Stands in for an image library's dimension helper under this name, over coil's Dimension and
// Scale (coil 2.6.0, served).
package sizing

import coil.size.Dimension
import coil.size.Scale

object Dimensions {
    /**
     * Pixels of a dimension; an undefined one is as small as possible when filling and as large
     * as possible when fitting, so it never limits the other side.
     */
    @JvmStatic
    fun toPx(dimension: Dimension, scale: Scale): Int = when (dimension) {
        is Dimension.Pixels -> dimension.px
        else -> if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE
    }
}
