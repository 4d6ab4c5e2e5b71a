// Stand-in for the CAS ad SDK's banner sizes (AdSize), which no registry serves.
package adsize

import android.content.Context

class AdSize(val width: Int, val height: Int)

object BannerSizes {
    // Full screen width in dp; 90 dp high on tablets (728 dp and wider), else 50 dp.
    fun adaptiveSize(context: Context): AdSize {
        val metrics = context.resources.displayMetrics
        val width = (metrics.widthPixels / metrics.density).toInt()
        return AdSize(width, if (width >= 728) 90 else 50)
    }
}
