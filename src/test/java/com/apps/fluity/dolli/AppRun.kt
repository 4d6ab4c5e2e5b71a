/*
 * Starts MainActivity in Robolectric the way a user does and moves the main looper forward in
 * short ticks. start first ends the previous test's activity and resets every process-wide
 * singleton the app keeps. It then starts or stops CatalogueServer with the given mods and builds
 * the activity. The nav, host and fragment helpers read the NavHostFragment, so they need an
 * activity that start has already set up.
 */
package com.apps.fluity.dolli

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import catalogue.CatalogueServer
import catalogue.CatalogueServer.ServedFile
import catalogue.CatalogueServer.ServedMod
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test support: the app started as its users start it, against the stand-in catalogue server. */
object AppRun {
    /**
     * Each mod gets one file named from the lowercased title with spaces as underscores, so
     * "Castle Walls" becomes castle_walls.mcaddon. Its bytes count 0, 1, 2 and so on, wrapping
     * past 127, and its colour shifts by id.
     */
    fun mod(id: Int, title: String, bytes: Int = 2048) = ServedMod(
        id, title, "<p>$title for your worlds.</p>", 0x336699 + id,
        listOf(ServedFile("${title.replace(' ', '_').lowercase()}.mcaddon", "$title file", ByteArray(bytes) { it.toByte() }))
    )

    val catalogue = listOf(mod(101, "Castle Walls"), mod(102, "Forest Dragons"), mod(103, "Sky Islands"), mod(104, "Ocean Ruins"))

    /** Steps app time in 100 ms ticks (real threads answer meanwhile) until [until] holds or [seconds] pass. */
    fun step(seconds: Double = 1.0, until: () -> Boolean = { false }): Boolean {
        // With seconds 1.5 this runs 15 ticks. The condition is checked before each tick and once
        // after the last, so a condition that already holds returns at once without moving time.
        repeat((seconds * 10).toInt()) {
            if (until()) return true
            // The short real sleep lets background threads, such as network replies, post their
            // results before the looper runs them.
            Thread.sleep(15)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return until()
    }

    /** The app's process-wide state, as a new install starts with it (tests share one class loader). */
    fun reset() {
        repository.EmptyLists.mods.value = null
        repository.EmptyLists.randomPositions.clear()
        repository.EmptyLists.downloadingUrls.clear()
        status.StatusHolder.checkState.value = null
        favorites.FavoritesStore.favs = ArrayList()
        helpers.GuideState.shown = false
        common.RateState.rated = false
        premium.PremiumUtils.setStatus(premium.PremiumStatus.Disabled)
        ads.AdFlags.enabled = true
        app.utils.FragmentUtils.selectedMod = null
        app.utils.FragmentUtils.mod = null
        app.utils.FragmentUtils.downloadedFile = null
        app.utils.FragmentUtils.isActive = false
        consent.ConsentManager.status = consent.ConsentStatus.UNDEFINED
        App.adManager = null
        ads.AdState.isShowing = false
        com.velvovik.internal.content.ShowAdContent.current = null
        com.adapty.Adapty.setProfile(com.adapty.models.AdaptyProfile("fresh"))
        billing.PaywallState.products = null
        billing.PaywallState.viewConfig = null
        billing.BillingDetails.skuDetails.value = null
        billing.BillingClientHolder.client = null
        settings.AppSettings.adaptyEnabled = true
    }

    // The activity of the test before, ended so that its observers and jobs stop.
    var last: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    fun start(mods: List<ServedMod>? = catalogue, intent: Intent? = null): MainActivity {
        // runCatching keeps a previous activity that cannot go through pause, stop and destroy
        // from failing this start.
        last?.runCatching { pause().stop().destroy() }
        reset()
        if (mods != null) CatalogueServer.start(mods) else CatalogueServer.stop()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { last = it }.get()
    }

    fun nav(activity: MainActivity): NavController = host(activity).navController

    fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment

    fun fragment(activity: MainActivity): Fragment? = host(activity).childFragmentManager.primaryNavigationFragment

    /** Starts the app and waits until the splash has handed over to the paywall or the library. */
    fun startPastSplash(mods: List<ServedMod>? = catalogue): MainActivity {
        val activity = start(mods)
        // Waits up to 40 seconds for any destination other than the splash; a null destination
        // keeps it waiting. The activity is returned even if the wait ran out.
        step(40.0) { nav(activity).currentDestination?.id.let { it != null && it != R.id.splash_fragment } }
        return activity
    }
}
