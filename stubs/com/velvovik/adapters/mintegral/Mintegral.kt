// Stand-in for the CAS adapter of the Mintegral network, which no registry serves.
package com.velvovik.adapters.mintegral

import adsize.AdSize
import android.content.Context
import android.view.View
import android.widget.TextView
import com.mbridge.msdk.out.Campaign

class MintegralAdapter(val context: Context?) {
    var pending: Any? = null
    var view: View? = null
    var size: AdSize? = null
    var currentAd: MintegralCampaignAd? = null
}

// A native ad built from a campaign.
class MintegralCampaignAd(val campaign: Campaign, val extra: Any?, val adapter: MintegralAdapter) {
    fun createView(adapter: MintegralAdapter, size: AdSize?): View? {
        val context = adapter.context ?: return null
        return TextView(context).apply { text = campaign.appName }
    }
}
