/*
 * Tests the mod details screen. RecordingAds wraps the app's AdManager by delegation, records each
 * ad type shown and can report rewarded ads as unavailable. openDetails navigates to a catalogue
 * mod as the library does and waits for a new DetailsFragment. The tests cover opening a free mod
 * from the list and the favourite star with its saved preference. They also cover a premium mod
 * whose files appear only after an ad: rewarded when one is ready, interstitial otherwise.
 */
package com.apps.fluity.dolli.fragments.details

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import ads.AdCallback
import ads.AdManager
import ads.AdType
import androidx.core.content.res.ResourcesCompat
import catalogue.CatalogueServer
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.AppRun
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.home.HomeFragment
import extensions.navigateToModReadyFlow
import favorites.FavoritesStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import repository.EmptyLists

/** Records the ads the screens show; [rewarded] false plays a rewarded ad that is not ready. */
class RecordingAds(private val real: AdManager, var rewarded: Boolean = true) : AdManager by real {
    /**
     * Ad types in call order; tests clear it between cases.
     */
    val shown = ArrayList<AdType>()
    /**
     * False whenever rewarded is false, whatever the wrapped manager says; true needs both.
     */
    override fun isAvailable() = rewarded && real.isAvailable()
    /**
     * The untyped show is recorded as Rewarded by going through the typed overload, so both calls
     * end in one list.
     */
    override fun show(activity: Activity, callback: AdCallback?) = show(AdType.Rewarded, activity, callback)
    override fun show(type: AdType, activity: Activity, callback: AdCallback?) {
        shown += type
        real.show(type, activity, callback)
    }
}

/** Opens the details of the catalogue mod [id] as the library does; returns the screen once shown. */
fun openDetails(activity: MainActivity, id: Int): DetailsFragment {
    // The fragment from before is kept so that reopening the same mod does not count the old
    // screen as the new one.
    val before = AppRun.fragment(activity)
    // The mod is looked up by id in the loaded list, so EmptyLists.mods must already be filled;
    // first throws if the id is absent.
    activity.navigateToModReadyFlow(id.toString(), EmptyLists.mods.value!!.first { it.id == id })
    AppRun.step(2.0) { AppRun.fragment(activity).let { it is DetailsFragment && it !== before } }
    // If the wait ran out, this cast throws and the test fails at its call site.
    return AppRun.fragment(activity) as DetailsFragment
}

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    @After
    fun stop() = CatalogueServer.stop()

    @Test
    fun aFreeModTappedInTheLibraryShowsItsDetailsAndBackReturns() {
        val activity = AppRun.startPastSplash()
        assertTrue(AppRun.step(2.0) { AppRun.fragment(activity) is HomeFragment })
        val list = (AppRun.fragment(activity) as HomeFragment).binding.mods
        val pos = EmptyLists.mods.value!!.indexOfFirst { it.id == 102 }
        // The row must be bound before it can be clicked, so the test waits for the RecyclerView
        // to lay it out.
        assertTrue(AppRun.step(5.0) { list.findViewHolderForAdapterPosition(pos) != null })
        list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        assertTrue(AppRun.step(10.0) { AppRun.fragment(activity) is DetailsFragment })
        val details = AppRun.fragment(activity) as DetailsFragment
        assertEquals("Forest Dragons", (details.binding.downloadPanel.titleText as TextView).text.toString())
        assertEquals("Forest Dragons for your worlds.", details.binding.contentText.text.toString().trim())
        // A free mod shows no premium text.
        assertEquals("", (details.binding.downloadPanel.premiumText as TextView).text.toString())
        val image = details.binding.downloadPanel.previewImage as ImageView
        assertTrue(AppRun.step(10.0) { image.drawable != null })
        assertEquals(64, image.drawable.intrinsicWidth)
        details.binding.backButton.performClick()
        assertTrue(AppRun.step(2.0) { AppRun.nav(activity).currentDestination?.id == R.id.main_fragment })

        // With no selected mod, navigating straight to the details must show the not-selected
        // toast.
        app.utils.FragmentUtils.selectedMod = null
        AppRun.nav(activity).navigate(R.id.details_fragment)
        AppRun.step(1.0)
        assertEquals(activity.getString(R.string.the_mod_is_not_selected), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun favouriteTogglesIsSavedAndSurvivesARestart() {
        val activity = AppRun.startPastSplash()
        val details = openDetails(activity, 102)
        val star = details.binding.favoriteButton
        val prefs = activity.getPreferences(Context.MODE_PRIVATE)
        val yellow = ResourcesCompat.getColor(activity.resources, R.color.yellow, null)
        star.performClick()
        assertEquals(listOf(102), FavoritesStore.favs)
        assertEquals("[102]", prefs.getString("favs", null))
        // The star is tinted yellow while the mod is a favourite and has no tint once removed.
        assertEquals(yellow, star.imageTintList!!.defaultColor)
        star.performClick()
        assertEquals(listOf<Int>(), FavoritesStore.favs)
        assertEquals("[]", prefs.getString("favs", null))
        assertNull(star.imageTintList)

        // Makes the mod a favourite again, clears memory and builds a new activity, so the saved
        // preference alone must bring 102 back.
        star.performClick()
        AppRun.step(0.5)
        FavoritesStore.favs = ArrayList()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf(102), FavoritesStore.favs)
    }

    @Test
    fun aPremiumModStaysBehindTheRewardedAdForAFreeUser() {
        val activity = AppRun.startPastSplash()
        val ads = RecordingAds(App.adManager!!)
        App.adManager = ads
        // Waits until a rewarded ad is ready so that the first click takes the rewarded path.
        assertTrue(AppRun.step(15.0) { ads.isAvailable() })
        val details = openDetails(activity, 101)
        val premiumText = (details.binding.downloadPanel.premiumText as TextView).text.toString()
        assertTrue(premiumText in listOf(activity.getString(R.string.changelog_subscribe_to_download),
            activity.getString(R.string.this_mod_for_premium_members)))
        val yellow = ResourcesCompat.getColor(activity.resources, R.color.yellow, null)
        assertEquals(yellow, details.binding.root.backgroundTintList!!.defaultColor)

        val files: RadioGroup = details.binding.filesGroup
        details.binding.downloadPanel.downloadButton.performClick()
        assertEquals(listOf(AdType.Rewarded), ads.shown)
        // No files are listed at the moment of the click; they appear within three seconds, once
        // the ad path finishes.
        assertEquals(0, files.childCount)
        assertTrue(AppRun.step(3.0) { files.childCount == 1 })

        // No rewarded ad: the placement path (an interstitial) leads to the files.
        AppRun.nav(activity).popBackStack()
        ads.rewarded = false
        ads.shown.clear()
        val again = openDetails(activity, 101)
        again.binding.downloadPanel.downloadButton.performClick()
        assertTrue(AppRun.step(3.0) { again.binding.filesGroup.childCount == 1 })
        assertEquals(listOf(AdType.Interstitial), ads.shown)
    }
}
