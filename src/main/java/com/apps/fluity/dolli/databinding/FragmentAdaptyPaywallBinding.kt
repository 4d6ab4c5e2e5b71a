/*
 * Binds the paywall screen's layout: inflate creates it unattached, and bind casts the root to
 * FrameLayout and fetches the paywall view by id.
 */
package com.apps.fluity.dolli.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.adapty.ui.AdaptyPaywallView
import com.apps.fluity.dolli.R
import databinding.requireChild

/** fragment_premium_adapty: TaskDispatcher kind 9 passes adaptyPaywall. */
class FragmentAdaptyPaywallBinding(val root: FrameLayout, val adaptyView: AdaptyPaywallView) {
    companion object {
        /**
         * With a null parent the XML root's layout parameters are not applied; the caller attaches
         * the returned root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAdaptyPaywallBinding =
            bind(inflater.inflate(R.layout.fragment_premium_adapty, null, false))

        @JvmStatic
        fun bind(view: View): FragmentAdaptyPaywallBinding =
            FragmentAdaptyPaywallBinding(view as FrameLayout, requireChild(view, R.id.adaptyPaywall))
    }
}
