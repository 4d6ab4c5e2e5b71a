// Stands in for a UI library's window insets piece under this name. InsetsSnapshot hands on to
// androidx.core's WindowInsetsCompat (served).
package insets

import androidx.core.view.WindowInsetsCompat

class InsetsSnapshot(@JvmField val insets: WindowInsetsCompat) {
    fun leftInset(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left

    fun rightInset(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right

    fun bottomInset(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
}
