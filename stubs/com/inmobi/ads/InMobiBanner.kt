// Stand-in for InMobi's banner, which no registry serves here (ad network).
package com.inmobi.ads

import android.content.Context
import android.widget.FrameLayout

class InMobiBanner(context: Context) : FrameLayout(context) {
    companion object {
        // Runs the creative's step once the banner is laid out.
        @JvmStatic
        fun a(banner: InMobiBanner, creative: () -> Unit) {
            banner.post { creative.invoke() }
        }
    }
}
