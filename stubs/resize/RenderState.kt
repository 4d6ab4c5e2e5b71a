// Stand-in for the ad renderer's MRAID resize state of a web view, which no registry serves: the
// web view, its MRAID interface, its container and the resize properties.
package resize

import android.content.Context

class RenderState(
    @JvmField val context: Context?,
    @JvmField val mraidInterface: Any?,
    @JvmField val webView: Any?,
    @JvmField val container: Any?
) {
    @JvmField
    var propertiesState: Any? = null
}
