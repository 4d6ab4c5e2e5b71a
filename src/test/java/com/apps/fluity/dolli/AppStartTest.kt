package com.apps.fluity.dolli

import android.widget.ProgressBar
import catalogue.CatalogueServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun stop() = CatalogueServer.stop()

    @Test
    fun startsWithTheSplashAndReachesTheLibrary() {
        val activity = AppRun.start()
        assertEquals(R.id.splash_fragment, AppRun.nav(activity).currentDestination?.id)
        AppRun.step(1.5)
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
        assertTrue(progress.progress in 1..99)
        assertTrue(AppRun.step(40.0) { AppRun.nav(activity).currentDestination?.id == R.id.main_fragment })
    }
}
