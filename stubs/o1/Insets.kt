// Stands in for obfuscated window insets controller compat classes (API 30+, 26-29, older), which
// no registry serves under these names. They show and hide the soft keyboard of the window.
package o1

import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager

open class J0_2(@JvmField val window: Window, @JvmField val retriever: Any?) {
    open fun show() {
        val view = window.currentFocus ?: window.decorView
        (view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, 0)
    }
}

class K0_2(window: Window, retriever: Any?) : J0_2(window, retriever)

class L0_2(@JvmField val controller: WindowInsetsController?, @JvmField val retriever: Any?) {
    @JvmField
    var g: Window? = null

    fun show() {
        controller?.show(WindowInsets.Type.ime())
    }
}
