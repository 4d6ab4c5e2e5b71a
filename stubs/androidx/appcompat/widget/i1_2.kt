// Stands in for androidx.appcompat.widget.i1_2, a class into which the shrunk build merged small
// holders of the ad SDK: the integration report (i1_2(kind), fields b..h), the MRAID container
// that closes web views (h(view)) and an MRAID calendar request (i1_2(json)).
package androidx.appcompat.widget

import android.view.View
import android.view.ViewGroup
import com.velvovik.mediation.MediationAdapter
import org.json.JSONObject

class i1_2(@JvmField val kind: Int) {
    @JvmField
    var json: JSONObject? = null
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null
    @JvmField
    var d: Any? = null
    @JvmField
    var e: Any? = null
    @JvmField
    var f: Any? = null
    @JvmField
    var g: Any? = null
    @JvmField
    var h: Any? = null

    constructor(json: JSONObject) : this(1) {
        this.json = json
    }

    // Closes a web view of the container.
    fun h(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    // The details line of an adapter in the integration report.
    fun t(adapter: MediationAdapter, network: String): Any = "$network: ${adapter.adapterName}"

    companion object {
        // Whether the dotted version is at least the required one; no requirement passes.
        @JvmStatic
        fun v(version: String?, required: String?): Boolean {
            if (required == null) return true
            val have = version?.split('.')?.map { it.toIntOrNull() ?: 0 } ?: return false
            val need = required.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(have.size, need.size)) {
                val a = have.getOrElse(i) { 0 }
                val b = need.getOrElse(i) { 0 }
                if (a != b) return a > b
            }
            return true
        }
    }
}
