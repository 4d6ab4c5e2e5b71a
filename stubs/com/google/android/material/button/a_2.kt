// Stands in for an obfuscated listener interface of Material Components' buttons (whether a
// button is checkable), which the served material jar does not carry under this name.
package com.google.android.material.button

interface a_2 {
    fun b(): Boolean
}
