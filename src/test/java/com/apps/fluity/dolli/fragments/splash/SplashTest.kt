/*
 * Robolectric tests of how the app leaves the splash. With an empty or failed catalogue it still
 * reaches the library, with no mods loaded and the noModsFound toast. A failed bundle check keeps
 * the splash and shows a dialog whose positive button opens the update link.
 */
package com.apps.fluity.dolli.fragments.splash

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.billing.ResultDispatcher
import catalogue.CatalogueServer
import com.apps.fluity.dolli.AppRun
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.utils.CheckState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import repository.EmptyLists
import status.StatusHolder

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @After
    fun stop() = CatalogueServer.stop()

    /**
     * An empty list serves no mods and null makes the catalogue request fail; in both cases
     * EmptyLists.mods stays null.
     */
    private fun leavesTheSplashWithoutMods(served: List<CatalogueServer.ServedMod>?) {
        val activity = AppRun.startPastSplash(served)
        assertTrue(AppRun.step(10.0) { AppRun.nav(activity).currentDestination?.id == R.id.main_fragment })
        assertNull(EmptyLists.mods.value)
        assertEquals(activity.getString(R.string.noModsFound), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyCatalogueLeavesTheSplashWithTheNoModsToast() = leavesTheSplashWithoutMods(emptyList())

    @Test
    fun failedCatalogueRequestLeavesTheSplashWithTheNoModsToast() = leavesTheSplashWithoutMods(null)

    @Test
    fun failedBundleCheckShowsTheDialogWhoseButtonOpensTheLink() {
        val activity = AppRun.start()
        // Waits until the app has set a check state, then delivers a failed CheckState with the
        // update URL.
        assertTrue(AppRun.step(5.0) { StatusHolder.checkState.value != null })
        val url = "http://localhost/update"
        ResultDispatcher(27).onResponse(CheckState(false, url))
        // Allows up to 40.0 for the dialog, and the splash must still be the destination while it
        // shows.
        assertTrue(AppRun.step(40.0) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(R.id.splash_fragment, AppRun.nav(activity).currentDestination?.id)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // Drains intents started earlier, so the next one read is the one the button started.
        while (started.nextStartedActivity != null) continue
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.step(0.1)
        val opened = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)
    }
}
