// Stand-in for a layout library's auto-ellipsizing text state (the text view and its pre-draw
// listener), which no registry serves under this name.
package settings

class ToggleTextView(@JvmField val textView: Any?) {
    @JvmField
    var enabled = true
    @JvmField
    var preDrawListener: Any? = null
}
