/*
 * Tests the onboarding guide a new premium user sees: paging with the next button, and skipping
 * from the first page. Finishing must mark the guide as shown, both in GuideState and in the
 * activity's preferences. Setting the premium status right after start steers the app past the
 * splash to the guide instead of the library.
 */
package com.apps.fluity.dolli.fragments.help

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import catalogue.CatalogueServer
import com.apps.fluity.dolli.AppRun
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import com.google.android.material.tabs.TabLayout
import helpers.GuideState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import premium.PremiumStatus
import premium.PremiumUtils

@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @After
    fun stop() = CatalogueServer.stop()

    private fun openGuide(): MainActivity {
        val activity = AppRun.start()
        PremiumUtils.setStatus(PremiumStatus.Active)
        assertTrue(AppRun.step(40.0) { AppRun.nav(activity).currentDestination?.id == R.id.help_fragment })
        AppRun.step(0.5)
        return activity
    }

    private fun assertCompleted(activity: MainActivity) {
        assertTrue(AppRun.step(2.0) { AppRun.nav(activity).currentDestination?.id == R.id.main_fragment })
        assertTrue(GuideState.shown)
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("guide", false))
    }

    @Test
    fun newPremiumUserPagesThroughTheGuideToTheLibrary() {
        val activity = openGuide()
        val pager = activity.findViewById<ViewPager2>(R.id.tutorial)
        val next = activity.findViewById<Button>(R.id.gotIt)
        val skip = activity.findViewById<View>(R.id.tutTxt)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(3, activity.findViewById<TabLayout>(R.id.tutTabs).tabCount)
        assertEquals(0, pager.currentItem)
        assertEquals(View.VISIBLE, skip.visibility)
        // One click on next moves from page 0 to page 2, the last of three, where the skip view is
        // hidden and the button text changes.
        next.performClick()
        AppRun.step(1.0)
        assertEquals(2, pager.currentItem)
        assertEquals(View.GONE, skip.visibility)
        assertEquals(activity.getString(R.string.next_gs), next.text)
        next.performClick()
        assertCompleted(activity)
        // Clearing the flag in memory and creating a new activity shows that the preference alone
        // restores it.
        GuideState.shown = false
        Robolectric.buildActivity(MainActivity::class.java).create()
        assertTrue(GuideState.shown)
    }

    @Test
    fun skipFromTheFirstPageCompletesTheGuide() {
        val activity = openGuide()
        // On the first page the button reads skip_gs, while completion here goes through the
        // separate tutTxt view.
        assertEquals(activity.getString(R.string.skip_gs), activity.findViewById<Button>(R.id.gotIt).text)
        activity.findViewById<View>(R.id.tutTxt).performClick()
        assertCompleted(activity)
    }
}
