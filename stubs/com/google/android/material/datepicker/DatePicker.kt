// Stands in for obfuscated internals of Material Components' date picker (u_2 the picker dialog
// with its input-mode toggle, g_2 a date text validator, G_2 the UTC clock), which the served
// material jar does not carry under these names.
package com.google.android.material.datepicker

import android.view.View
import android.widget.CompoundButton
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone

class u_2(@JvmField val B: View, @JvmField val z: CompoundButton, private val selector: Selector) {
    // 0 calendar, 1 text input.
    @JvmField
    var o = 0
    var toggleDescription: CharSequence? = null

    fun d() = selector

    // Describes the toggle for the current mode.
    fun h(toggle: CompoundButton) {
        // The stub uses fixed English strings, whereas Material's date picker takes these
        // descriptions from its localized string resources.
        toggleDescription = if (o == 1) "Switch to calendar input mode" else "Switch to text input mode"
        toggle.contentDescription = toggleDescription
    }

    // Shows the selector of the current mode.
    fun g() {
        B.isEnabled = selector.w()
    }

    class Selector(var complete: Boolean) {
        fun w() = complete
    }
}

// Reports a date outside the valid range on its input layout b; d formats the date.
class g_2(@JvmField val b: TextInputLayout, @JvmField val d: DateFormat) {
    var reported = false

    fun a() {
        reported = true
    }
}

object G_2 {
    @JvmStatic
    fun f(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
}
