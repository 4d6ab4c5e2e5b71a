/*
 * Checks the launch path. The splash shows rotating messages and a progress bar, then hands over
 * to the library, which lists the served catalogue. A second test builds a new MainActivity in the
 * same process after the first has passed the splash and expects it to reach the library as well.
 */
package com.apps.fluity.dolli

import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import catalogue.CatalogueServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.EmptyLists

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun stop() = CatalogueServer.stop()

    @Test
    fun startsWithTheSplashAndReachesTheLibrary() {
        val activity = AppRun.start()
        assertEquals(R.id.splash_fragment, AppRun.nav(activity).currentDestination?.id)
        val message = activity.findViewById<TextView>(R.id.tap2)
        val messages = activity.resources.getStringArray(R.array.splash_messages).toList()
        val seen = LinkedHashSet<String>()
        // The condition always returns false, so the full 1.5 s pass while each message text is
        // collected; the bar must then be part way.
        AppRun.step(1.5) { seen.add(message.text.toString()); false }
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
        assertTrue(progress.progress in 1..99)
        assertTrue(AppRun.step(40.0) {
            seen.add(message.text.toString())
            AppRun.nav(activity).currentDestination?.id == R.id.main_fragment
        })
        assertTrue(seen.filter { it in messages }.size >= 2)
        assertEquals(100, progress.progress)
        val mods = EmptyLists.mods.value!!
        assertEquals(AppRun.catalogue.map { it.title }, mods.map { it.title.rendered })
        // The premium flags alternate for the four served mods in catalogue order, ids 101 to 104.
        assertEquals(listOf(true, false, true, false), mods.map { it.forPremiumUser })
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.searchFontsRecycler).adapter?.itemCount)
    }

    @Test
    fun aRelaunchInTheLiveProcessLeavesTheSplashToo() {
        AppRun.startPastSplash()
        AppRun.step(10.0)
        val again = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppRun.step(30.0) { AppRun.nav(again).currentDestination?.id == R.id.main_fragment })
    }
}
