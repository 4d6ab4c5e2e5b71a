/*
 * Runs the app once and prints each change of the visible screen as a flattened text of its views,
 * stamped with app time. Each step sleeps briefly so real threads can answer, advances the main
 * looper 100 ms and describes the screen and the latest toast again. Only changes are printed. The
 * loop ends after more than 20 steps on the library or after 300 steps, which is 30 s.
 */
package com.apps.fluity.dolli

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import catalogue.CatalogueServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The start command (README): runs the app in Robolectric against the stand-in catalogue server and
 * prints what the screen shows, step by step, until the library lists the served mods.
 * `mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 * (-Dcatalogue=off leaves the server down: the splash still goes on and the library shows its toast).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // finally stops the server even when the run throws.
        try {
            run()
        } finally {
            CatalogueServer.stop()
        }
    }

    private fun run() {
        // Any value of the catalogue property other than "off" serves the usual four mods.
        val activity = AppRun.start(if (System.getProperty("catalogue") == "off") null else AppRun.catalogue)
        var shown = describe(activity)
        println("[  0.0s] $shown")
        var toast: String? = null
        var stepsOnLibrary = 0
        // Steps of a tenth of a second of app time; requests and images come back on real threads.
        for (step in 1..300) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val screen = describe(activity)
            if (screen != shown) {
                println("[%5.1fs] %s".format(step * 0.1, screen))
                shown = screen
            }
            val latestToast = ShadowToast.getTextOfLatestToast()
            if (latestToast != null && latestToast != toast) {
                println("[%5.1fs] toast: %s".format(step * 0.1, latestToast))
                toast = latestToast
            }
            // The counter only grows on steps spent on the library, because of the short-circuit,
            // so the loop stops on the 21st such step; those steps need not be consecutive.
            if (destination(activity) == R.id.main_fragment && ++stepsOnLibrary > 20) break
        }
        println("Ended on: " + label(activity))
    }

    private fun destination(activity: MainActivity) = AppRun.nav(activity).currentDestination?.id

    private fun label(activity: MainActivity): String {
        val destination = AppRun.nav(activity).currentDestination ?: return "-"
        // Falls back to the resource entry name of the destination id when the graph gives no
        // label; with no destination the label is "-".
        return destination.label?.toString() ?: activity.resources.getResourceEntryName(destination.id)
    }

    private fun describe(activity: MainActivity): String {
        val parts = ArrayList<String>()
        collect(activity.window.decorView, parts)
        val dialog = ShadowDialog.getLatestDialog()
        // The latest dialog is described only while it is still showing.
        if (dialog != null && dialog.isShowing) {
            parts.add("dialog:")
            collect(dialog.window!!.decorView, parts)
        }
        return "screen ${label(activity)}: " + parts.joinToString(" | ")
    }

    private fun collect(view: View, parts: MutableList<String>) {
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown) return
        when (view) {
            is TextView -> if (view.text.isNotBlank()) parts.add("\"${view.text}\"")
            is ProgressBar -> parts.add("progress ${view.progress}%")
            is RecyclerView -> parts.add("list of ${view.adapter?.itemCount ?: 0}:")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), parts)
    }
}
