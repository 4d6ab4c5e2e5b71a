// Stands in for a UI library's window insets pieces under these names. InsetsSnapshot hands on to
// androidx.core's WindowInsetsCompat (served); ViewState keeps per-view state without holding
// the views.
package insets

import android.view.View
import androidx.core.view.WindowInsetsCompat
import java.util.WeakHashMap

class InsetsSnapshot(@JvmField val insets: WindowInsetsCompat) {
    fun leftInset(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left

    fun rightInset(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right

    fun bottomInset(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
}

object ViewState {
    @JvmField
    val weakCache = WeakHashMap<View, Any?>()
}
