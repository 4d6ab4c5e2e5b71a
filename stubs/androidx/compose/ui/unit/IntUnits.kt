// Stands in for Compose UI unit's IntOffset, IntSize and LayoutDirection
// (androidx.compose.ui:ui-unit), which Maven Central does not serve.
package androidx.compose.ui.unit

data class IntOffset(val x: Int, val y: Int)

data class IntSize(val width: Int, val height: Int)

enum class LayoutDirection { Ltr, Rtl }
