package com.apps.fluity.dolli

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
    fun mod(id: Int, title: String, bytes: Int = 2048) = ServedMod(
        id, title, "<p>$title for your worlds.</p>", 0x336699 + id,
        listOf(ServedFile("${title.replace(' ', '_').lowercase()}.mcaddon", "$title file", ByteArray(bytes) { it.toByte() }))
    )

    val catalogue = listOf(mod(101, "Castle Walls"), mod(102, "Forest Dragons"), mod(103, "Sky Islands"), mod(104, "Ocean Ruins"))

    /** Steps app time in 100 ms ticks (real threads answer meanwhile) until [until] holds or [seconds] pass. */
    fun step(seconds: Double = 1.0, until: () -> Boolean = { false }): Boolean {
        repeat((seconds * 10).toInt()) {
            if (until()) return true
            Thread.sleep(15)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return until()
    }

    fun start(mods: List<ServedMod>? = catalogue): MainActivity {
        if (mods != null) CatalogueServer.start(mods) else CatalogueServer.stop()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    fun nav(activity: MainActivity): NavController = host(activity).navController

    fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment

    fun fragment(activity: MainActivity): Fragment? = host(activity).childFragmentManager.primaryNavigationFragment

    /** Starts the app and waits until the splash has handed over to the paywall or the library. */
    fun startPastSplash(mods: List<ServedMod>? = catalogue): MainActivity {
        val activity = start(mods)
        step(40.0) { nav(activity).currentDestination?.id.let { it != null && it != R.id.splash_fragment } }
        return activity
    }
}
