/*
 * Robolectric tests of the home library, recommended and favourites screens in MainActivity,
 * driven through the bottom navigation and the nav controller that AppRun.nav returns. Each test
 * starts the app past the splash, waits with AppRun.step for a destination or a child count, then
 * reads the tiles built into a container: their free_only badges, titles and images. A tap must
 * open details with the same mod id in FragmentUtils.selectedMod and in the back stack argument
 * mod_id. Several tests then set EmptyLists.mods to null and check the toast that screen shows,
 * and CatalogueServer is stopped after every test.
 */
package com.apps.fluity.dolli.fragments.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.FragmentUtils
import catalogue.CatalogueServer
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.AppRun
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import favorites.FavoritesStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import premium.PremiumStatus
import premium.PremiumUtils
import repository.EmptyLists

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class LibraryScreensTest {
    /**
     * Set by library() or by a direct start; the helpers below read it, so they fail if used
     * before a test has started the activity.
     */
    private lateinit var activity: MainActivity

    @After
    fun stop() = CatalogueServer.stop()

    /**
     * Null when the controller has no destination yet; otherwise compared with destination ids,
     * which are also the bottom navigation item ids.
     */
    private fun dest() = AppRun.nav(activity).currentDestination?.id
    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    /**
     * A snapshot of the direct children in layout order; for a RecyclerView these are only the
     * attached rows, so the count is what has been laid out.
     */
    private fun children(id: Int) = view<ViewGroup>(id).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
    /**
     * One Boolean per tile, true where its free_only view is VISIBLE, so listOf(true, false) reads
     * tile by tile.
     */
    private fun badges(id: Int) = children(id).map { it.findViewById<View>(R.id.free_only).visibility == View.VISIBLE }
    private fun titles(id: Int) = children(id).map { it.findViewById<TextView>(R.id.title).text.toString() }

    /**
     * Selecting the item navigates to the destination with the same id, which must happen within
     * 3.0, and an extra 0.5 step runs before callers read the new screen's views.
     */
    private fun go(item: Int) {
        view<BottomNavigationView>(R.id.nav_view).selectedItemId = item
        assertTrue(AppRun.step(3.0) { dest() == item })
        AppRun.step(0.5)
    }

    /**
     * Ready only when main_fragment is current and the search recycler holds exactly 4 tiles; the
     * tests that call this rely on that full first screen.
     */
    private fun library() {
        activity = AppRun.startPastSplash()
        assertTrue(AppRun.step(5.0) {
            dest() == R.id.main_fragment && activity.findViewById<ViewGroup?>(R.id.searchFontsRecycler)?.childCount == 4
        })
    }

    /**
     * The back stack keeps mod_id as a string, so an id of 102 is compared as "102".
     */
    private fun tapOpensDetails(row: View, id: Int) {
        row.performClick()
        assertTrue(AppRun.step(5.0) { dest() == R.id.details_fragment })
        assertEquals(id, FragmentUtils.selectedMod?.id)
        assertEquals("$id", AppRun.nav(activity).currentBackStackEntry?.arguments?.getString("mod_id"))
    }

    @Test
    fun libraryShowsTheModsAndATapOpensDetailsAfterTheInterstitial() {
        library()
        // The first and third tiles of each container show free_only, the others do not.
        assertEquals(listOf(true, false, true, false), badges(R.id.searchFontsRecycler))
        assertEquals(listOf(true, false, true), badges(R.id.newArrivalsLayout))
        val tiles = children(R.id.searchFontsRecycler) + children(R.id.newArrivalsLayout)
        // Waits until every tile in both containers has an image drawable.
        assertTrue(AppRun.step(10.0) { tiles.all { it.findViewById<ImageView>(R.id.mod_img).drawable != null } })
        // The ad manager must be ready before the tap; afterwards isReady is false, so the tap
        // went through the interstitial before details opened.
        assertTrue(AppRun.step(10.0) { App.adManager?.isReady() == true })
        tapOpensDetails(children(R.id.searchFontsRecycler)[1], 102)
        assertFalse(App.adManager!!.isReady())
    }

    @Test
    fun libraryBranches() {
        library()
        // With status Active the list is set again, and the assertions below then expect all three
        // new arrivals and no free_only badge on any search tile.
        PremiumUtils.setStatus(PremiumStatus.Active)
        EmptyLists.mods.value = EmptyLists.mods.value
        AppRun.step(0.5)
        assertEquals(3, children(R.id.newArrivalsLayout).size)
        assertEquals(List(4) { false }, badges(R.id.searchFontsRecycler))
        // getPremium leads to the profile screen and homeActionBtn to the recommended screen; each
        // is popped before the next check.
        view<View>(R.id.getPremium).performClick()
        assertTrue(AppRun.step(3.0) { dest() == R.id.profileFragment })
        AppRun.nav(activity).popBackStack()
        AppRun.step(0.5)
        view<View>(R.id.homeActionBtn).performClick()
        assertTrue(AppRun.step(3.0) { dest() == R.id.recommend_fragment })
        AppRun.nav(activity).popBackStack()
        AppRun.step(0.5)
        tapOpensDetails(children(R.id.newArrivalsLayout)[2], 103)
        AppRun.nav(activity).popBackStack()
        // A null list after the library has loaded shows the noModsFound toast.
        EmptyLists.mods.value = null
        AppRun.step(0.5)
        assertEquals(activity.getString(R.string.noModsFound), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCatalogueShorterThanTheFixedSlotsFillsWhatItCan() {
        // Only the first two catalogue entries are served, so each fixed container holds 2 tiles
        // instead of 4 and 3.
        activity = AppRun.startPastSplash(AppRun.catalogue.take(2))
        assertTrue(AppRun.step(5.0) { dest() == R.id.main_fragment && children(R.id.searchFontsRecycler).size == 2 })
        assertEquals(2, children(R.id.newArrivalsLayout).size)
        go(R.id.recommend_fragment)
        assertEquals(listOf("Castle Walls", "Forest Dragons"), titles(R.id.recommendRecycler))
    }

    @Test
    fun favouritesListOnlyFavouriteModsInCatalogueOrder() {
        library()
        go(R.id.fav_fragment)
        // With no favourites the noRecord view is shown and the list is empty.
        assertEquals(View.VISIBLE, view<View>(R.id.noRecord).visibility)
        assertEquals(0, children(R.id.fontsRecycler).size)
        // Favourites are set as 104 then 102; leaving and reopening the screen shows them as
        // Forest Dragons then Ocean Ruins, and the second row opens 104.
        FavoritesStore.favs = arrayListOf(104, 102)
        go(R.id.main_fragment)
        go(R.id.fav_fragment)
        assertEquals(View.GONE, view<View>(R.id.noRecord).visibility)
        assertEquals(listOf("Forest Dragons", "Ocean Ruins"), titles(R.id.fontsRecycler))
        // The click goes to the row's container view, not the row itself.
        tapOpensDetails(children(R.id.fontsRecycler)[1].findViewById(R.id.container), 104)
    }

    @Test
    fun recommendedListsModsInTemplateOrder() {
        library()
        go(R.id.recommend_fragment)
        // Sky Islands comes first and opens mod 103.
        assertEquals(listOf("Sky Islands", "Castle Walls", "Ocean Ruins", "Forest Dragons"), titles(R.id.recommendRecycler))
        tapOpensDetails(children(R.id.recommendRecycler)[0].findViewById(R.id.container), 103)
        AppRun.nav(activity).popBackStack()
        // A null list on this screen shows recommend_error rather than noModsFound.
        EmptyLists.mods.value = null
        AppRun.step(0.5)
        assertEquals(activity.getString(R.string.recommend_error), ShadowToast.getTextOfLatestToast())
    }
}
