// Stands in for Compose UI util's fastRoundToInt (androidx.compose.ui:ui-util), which Maven
// Central does not serve.
package androidx.compose.ui.util

/** Rounds half up to the nearest Int: 59.6 gives 60, 59.5 gives 60. */
fun Float.fastRoundToInt(): Int = Math.round(this)
