// Stand-in for the ad renderer's follow-up of an MRAID command, which no registry serves under this
// name (kind 6: playVideo opens the video address in a player app).
package actions

import android.content.Intent
import android.net.Uri
import com.velvovik.adapters.exchange.rendering.models.internal.b_2
import com.velvovik.adapters.exchange.rendering.views.webview.h_2

class EventAction(val kind: Int, val event: b_2, val webView: h_2) : Runnable {
    override fun run() {
        val url = event.b ?: return
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*")
        webView.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
