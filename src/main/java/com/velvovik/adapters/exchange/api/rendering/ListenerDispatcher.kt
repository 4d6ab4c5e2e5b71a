/*
 * Serves as both a bottom navigation listener and a consent flow listener. Neither callback checks
 * kind, so the caller must give each role an instance built with the matching target.
 */
package com.velvovik.adapters.exchange.api.rendering

import ads.ConsentFlowRequest
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationBarView
import consent.ConsentManager
import consent.ConsentStatus

/**
 * Several small listeners merged into one class, told apart by [kind] and acting on [target]: 19
 * the bottom navigation (target = the NavController), 21 the end of the ad consent flow (target =
 * the App), and the visibility listener of an exchange ad that DispatchRunnable kind 13 reads (1
 * banner, 3 HTML creative, others video).
 */
class ListenerDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    NavigationBarView.OnItemSelectedListener, ConsentFlowRequest.OnDismissListener {

    /**
     * Casts target to NavController, so an instance built with any other target throws
     * ClassCastException here. The returned Boolean is whether navigation happened, which decides
     * whether the bar selects the item.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, target as NavController)

    // Status 3 (obtained) and 4 (not required) let ads be personalised; any other end denies it.
    override fun onConsentFlowDismissed(status: Int) {
        ConsentManager.status = if (status == 3 || status == 4) ConsentStatus.ACCEPTED else ConsentStatus.DENIED
    }
}
