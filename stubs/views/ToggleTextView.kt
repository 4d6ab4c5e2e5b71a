// Stand-in for the ad renderer's MRAID "open" handler (kind 3: its context and MRAID interface;
// a URL is opened once per handler), which no registry serves under this name.
package views

class ToggleTextView(@JvmField val kind: Int, @JvmField val context: Any?, @JvmField val mraidInterface: Any?) {
    @JvmField
    var handled = false
}
