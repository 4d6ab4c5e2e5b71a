// Stands in for obfuscated internals of Material Components' text field end icons (c_2 clear text,
// h_2 dropdown menu, r_2 password toggle), which the served material jar does not carry under
// these names.
package com.google.android.material.textfield

import android.widget.EditText

// i: the edited text; q() refreshes the end icon.
class c_2(@JvmField val i: EditText?) {
    var refreshed = 0

    fun q() {
        refreshed++
    }
}

// The dropdown: o the time it was last dismissed, m whether it was just dismissed; u() toggles it.
class h_2 {
    @JvmField
    var o = Long.MAX_VALUE
    @JvmField
    var m = false
    var showing = false

    fun u() {
        if (!m) showing = !showing
        m = false
    }
}

class r_2(@JvmField val f: EditText) {
    var refreshed = 0

    fun q() {
        refreshed++
    }
}
