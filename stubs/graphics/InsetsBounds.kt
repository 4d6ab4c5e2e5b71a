// Stands in for a UI library's bounds of a window insets animation under this name; it carries
// the platform's WindowInsetsAnimation.Bounds (API 30+).
package graphics

import android.view.WindowInsetsAnimation
import androidx.annotation.RequiresApi

@RequiresApi(30)
class InsetsBounds(@JvmField val bounds: WindowInsetsAnimation.Bounds)
