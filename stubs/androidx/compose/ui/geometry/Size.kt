// Stands in for Compose UI geometry's Size (androidx.compose.ui:ui-geometry), which Maven Central
// does not serve.
package androidx.compose.ui.geometry

data class Size(val width: Float, val height: Float)
