// Stands in for an obfuscated Material Components internal (the window insets listener that
// receives a view's relative padding), which the served material jar does not carry under this
// name.
package com.google.android.material.internal

import android.view.View
import com.velvovik.adapters.exchange.rendering.utils.helpers.b_2
import insets.InsetsSnapshot

interface n_2 {
    fun m(v: View, insets: InsetsSnapshot, padding: b_2): InsetsSnapshot
}
