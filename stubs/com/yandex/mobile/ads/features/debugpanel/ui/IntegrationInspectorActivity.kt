// Stand-in for the Yandex Mobile Ads integration inspector, which no registry serves here (ad
// network).
package com.yandex.mobile.ads.features.debugpanel.ui

import android.app.Activity
import android.view.View

class IntegrationInspectorActivity : Activity() {
    companion object {
        // The close button.
        @JvmStatic
        fun d(activity: IntegrationInspectorActivity, view: View) = activity.finish()
    }
}
