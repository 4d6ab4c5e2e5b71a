/*
 * Tests the download flow for the free mod 102. It covers choosing a file, downloading it to app
 * storage, the timed install and check phases, opening the file in the game through a chooser, and
 * the error paths. chooseFile runs the start shared by each case and can stop the server before
 * the download click so that the request fails.
 */
package com.apps.fluity.dolli.fragments.details

import android.content.Intent
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import app.utils.FragmentUtils
import catalogue.CatalogueServer
import com.apps.fluity.dolli.AppRun
import com.apps.fluity.dolli.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @After
    fun stop() = CatalogueServer.stop()

    /** Opens mod 102 (free), shows its files and chooses the first; returns the screen. */
    private fun chooseFile(stopServer: Boolean): Pair<com.apps.fluity.dolli.MainActivity, DetailsFragment> {
        val activity = AppRun.startPastSplash()
        val details = openDetails(activity, 102)
        val button = details.binding.downloadPanel.downloadButton
        button.performClick()
        assertTrue(AppRun.step(3.0) { details.binding.filesGroup.childCount == 1 })
        // Stopping here, after the file list is shown, makes only the download request fail.
        if (stopServer) CatalogueServer.stop()
        val file = details.binding.filesGroup.getChildAt(0) as RadioButton
        file.performClick()
        assertEquals("Forest Dragons file", details.binding.downloadBlock.fileTitle.text.toString())
        assertTrue(button.isEnabled)
        button.performClick()
        return activity to details
    }

    private fun title(details: DetailsFragment) = (details.binding.downloadPanel.titleText as TextView).text.toString()

    @Test
    fun aChosenFileIsDownloadedInstalledCheckedAndOpenedInTheGame() {
        val (activity, details) = chooseFile(false)
        val button = details.binding.downloadPanel.downloadButton
        assertTrue(AppRun.step(10.0) { title(details) == activity.getString(R.string.mod_downloaded) })
        // The saved file must match the served bytes exactly and lie under the app's external
        // files directory.
        assertArrayEquals(AppRun.catalogue[1].files[0].bytes, FragmentUtils.downloadedFile!!.readBytes())
        assertTrue(FragmentUtils.downloadedFile!!.startsWith(activity.getExternalFilesDir(null)!!))

        button.performClick()
        val bar = details.binding.downloadPanel.progressBar as ProgressBar
        AppRun.step(2.0)
        assertTrue(bar.progress in 1..99 && !button.isEnabled)
        // The timer value is 35 during the install phase and 60 during the check phase.
        assertEquals(35L, details.timerFlow.value.second)
        assertTrue(AppRun.step(3.0) { title(details) == activity.getString(R.string.mod_ready_to_check) })
        button.performClick()
        AppRun.step(2.0)
        assertEquals(60L, details.timerFlow.value.second)
        assertTrue(AppRun.step(6.0) { title(details) == activity.getString(R.string.open_mod_error) })

        // Drains earlier started activities so that the next one read is the chooser.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        FragmentUtils.downloadedFile = null // as a failed download of another screen leaves it: this screen opens its own
        button.performClick()
        AppRun.step(1.0)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a VIEW intent for the game's package, with a content URI from the
        // app's provider authority.
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("com.mojang.minecraftpe", view.`package`)
        assertEquals("content", view.data!!.scheme)
        assertEquals("us.mods.pixelmons.provider", view.data!!.authority)

        // checkActivities(true) makes Robolectric refuse an intent that no activity resolves, so
        // this open fails and the error toast shows.
        shadowOf(activity.application).checkActivities(true)
        button.performClick()
        AppRun.step(1.0)
        assertEquals(activity.getString(R.string.open_mod_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // wraps text as a phone does
    fun theFileListGrowsToTheHeightOfItsWrappedTitles() {
        // The title repeated 30 times wraps over many lines, so the file row is much taller than
        // one line.
        val long = AppRun.mod(102, "Forest Dragons ".repeat(30).trim())
        val activity = AppRun.startPastSplash(AppRun.catalogue.map { if (it.id == 102) long else it })
        val details = openDetails(activity, 102)
        val group = details.binding.filesGroup
        val heights = ArrayList<Int>()
        group.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> heights += group.layoutParams.height }
        details.binding.downloadPanel.downloadButton.performClick()
        assertTrue(AppRun.step(3.0) { group.childCount == 1 })
        AppRun.step(1.0)
        // Some layout pass must have set the layout height above 90% of the final height; with a
        // final height of 500, a recorded value above 450 is needed.
        assertTrue("$heights to ${group.height}", heights.max() > group.height * 9 / 10)
    }

    @Test
    fun aFailedDownloadShowsTheErrorAndOffersTheFilesAgain() {
        val (activity, details) = chooseFile(true)
        assertTrue(AppRun.step(10.0) { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.download_error) })
        // After the failure no file stays chosen, shown by index -1, and the button is enabled
        // again.
        assertEquals(-1, details.selectedFileIndex)
        assertTrue(details.binding.downloadPanel.downloadButton.isEnabled)
    }
}
