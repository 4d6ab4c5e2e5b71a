/*
 * Robolectric tests of ad display: the app-open ad on the splash, the interstitial before mod
 * details, the rewarded ad that unlocks premium files for a free user, the resume ad, and the
 * ShowAdContent and ImpressionInfo classes of this package. Spy wraps the live App.adManager,
 * records each show request and each callback in order and forwards every callback to the app's
 * own, so a test can compare the exact sequence. spy() needs App.adManager to be non-null, so it
 * runs after the activity starts, and stop() shuts the catalogue server and resets AppRun after
 * every test.
 */
package com.velvovik.internal.content

import ads.AdCallback
import ads.AdContentInfo
import ads.AdInfo
import ads.AdManager
import ads.AdType
import android.app.Activity
import android.os.Looper
import android.view.View
import app.utils.FragmentUtils
import catalogue.CatalogueServer
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.AppRun
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.fragments.home.HomeFragment
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.AdAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.PremiumStatus
import premium.PremiumUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /** Records the app's show calls on App.adManager and what each callback got. */
    class Spy(private val real: AdManager) : AdManager {
        val events = ArrayList<String>()
        /**
         * Readiness is delegated unchanged, so the spy only observes and never alters what the app
         * decides to show.
         */
        override fun isReady(type: AdType) = real.isReady(type)
        override fun show(type: AdType, activity: Activity, callback: AdCallback?) {
            events += "show $type"
            real.show(type, activity, object : AdCallback {
                override fun onShown(info: AdInfo) {
                    // Records the type of the ad that ShowAdContent reports as current, which may
                    // differ from the requested type.
                    events += "shown ${ShowAdContent.current?.manager?.adType}"
                    callback?.onShown(info)
                }
                override fun onComplete() { events += "complete"; callback?.onComplete() }
                override fun onShowFailed(message: String) { events += "failed $message"; callback?.onShowFailed(message) }
                override fun onClosed() { events += "closed"; callback?.onClosed() }
            })
        }
    }

    private fun spy() = Spy(App.adManager!!).also { App.adManager = it }

    private fun dest(activity: MainActivity) = AppRun.nav(activity).currentDestination?.id

    private fun firstMod(activity: MainActivity): View {
        // The lambda reads the current HomeFragment again on each call; the first tile is returned
        // once the layout has children, or after the 10.0 wait, and !! fails when it has none.
        val layout = { (AppRun.fragment(activity) as? HomeFragment)?.binding?.fixedModsLayout }
        AppRun.step(10.0) { (layout()?.childCount ?: 0) > 0 }
        return layout()!!.getChildAt(0)
    }

    private fun details(activity: MainActivity) = AppRun.fragment(activity) as DetailsFragment

    @After
    fun stop() {
        CatalogueServer.stop()
        AppRun.reset()
    }

    @Test
    fun splashAdIsShownAndClosedOnceThenTheLibraryOpens() {
        val activity = AppRun.start()
        val spy = spy()
        assertTrue(AppRun.step(40.0) { dest(activity) == R.id.main_fragment })
        // The splash shows one app-open ad and it closes once, with no complete event.
        assertEquals(listOf("show AppOpen", "shown AppOpen", "closed"), spy.events)
    }

    @Test
    fun failedSplashAdCallsBackOnceWithFalse() {
        val activity = AppRun.start()
        val results = ArrayList<Any>()
        FragmentUtils.showAd("splash_ad", activity) { results.add(it) }
        AppRun.step(1.0)
        // The callback must run exactly once with false, and FragmentUtils.isActive must be false
        // afterwards.
        assertEquals(listOf(false, false), results + FragmentUtils.isActive)
    }

    @Test
    fun failedInterstitialStillOpensDetails() {
        val activity = AppRun.startPastSplash()
        val spy = spy()
        val mod = firstMod(activity)
        // Finishing the activity before the click makes the interstitial fail with "Ad are not
        // ready", yet details still open.
        activity.finish()
        mod.performClick()
        assertTrue(AppRun.step(5.0) { dest(activity) == R.id.details_fragment })
        assertEquals(listOf("show Interstitial", "failed Ad are not ready"), spy.events)
    }

    @Test
    fun rewardedAdUnlocksPremiumFilesForAFreeUser() {
        val activity = AppRun.startPastSplash()
        val spy = spy()
        firstMod(activity).performClick()
        assertTrue(AppRun.step(5.0) { dest(activity) == R.id.details_fragment })
        val details = details(activity)
        // The first mod is premium-only, so for a free user the download runs a full interstitial
        // and then a rewarded ad before the single file appears.
        assertTrue(FragmentUtils.selectedMod!!.forPremiumUser)
        details.binding.downloadPanel.downloadButton.performClick()
        assertTrue(AppRun.step(5.0) { details.binding.filesGroup.childCount == 1 })
        assertEquals(
            listOf("show Interstitial", "shown Interstitial", "complete", "closed", "show Rewarded", "shown Rewarded", "complete", "closed"),
            spy.events
        )
    }

    @Test
    fun premiumUserGoesStraightToFilesWithoutAds() {
        val activity = AppRun.startPastSplash()
        val spy = spy()
        // With status Active the click and the download need no ad, and the files are shown
        // without further steps.
        PremiumUtils.setStatus(PremiumStatus.Active)
        firstMod(activity).performClick()
        AppRun.step(0.1)
        assertEquals(R.id.details_fragment, dest(activity))
        details(activity).binding.downloadPanel.downloadButton.performClick()
        assertEquals(1, details(activity).binding.filesGroup.childCount)
        assertEquals(View.VISIBLE, details(activity).binding.filesGroup.visibility)
        assertEquals(emptyList<String>(), spy.events)
    }

    @Test
    fun returningToTheAppShowsTheResumeAdOncePerPause() {
        AppRun.startPastSplash()
        // Calls made in this first 7.0 are not recorded, since the spy is installed afterwards.
        AppRun.step(7.0)
        val spy = spy()
        val app = AppRun.last!!
        // Two full pause, stop, start and resume cycles record a single interstitial sequence.
        repeat(2) {
            app.pause().stop().start().resume()
            AppRun.step(2.0)
        }
        assertEquals(listOf("show Interstitial", "shown Interstitial", "complete", "closed"), spy.events)
    }

    @Test
    fun impressionInfoPriceAndNetwork() {
        fun info(network: String, id: String, cpm: Double, accuracy: Int = 0) =
            ImpressionInfo(AdAgent(AdType.Banner, network, id, null, cpm, accuracy))
        // An accuracy of 2 gives a cpm of 0, while the default accuracy keeps it, rounded to three
        // decimals: 1.2345678 becomes 1.235.
        assertEquals(0.0, info("Vungle", "u", 5.0, 2).cpm, 0.0)
        assertEquals(1.235, info("Vungle", "u", 1.2345678).cpm, 1e-9)
        // An AdMob unit id containing a slash reports the network DSPExchange; without a slash it
        // stays AdMob, and other networks keep their name even with a slash.
        assertEquals("DSPExchange", info("AdMob", "ca-app/1", 1.0).network)
        assertEquals("AdMob", info("AdMob", "ca-app-1", 1.0).network)
        assertEquals("Vungle", info("Vungle", "a/b", 1.0).network)
        val settings = ServiceLocator.settings
        // A cpmRate of 0.5 alone leaves 2.5 unchanged; with flags 0x200 it scales it to 1.25. The
        // finally block restores both because ServiceLocator.settings is shared by later tests.
        settings.cpmRate = 0.5F
        try {
            assertEquals(2.5, info("Vungle", "u", 2.5).cpm, 1e-9)
            settings.flags = 0x200
            assertEquals(1.25, info("Vungle", "u", 2.5).cpm, 1e-9)
        } finally {
            settings.flags = 0
            settings.cpmRate = 1F
        }
    }

    @Test
    fun showAdContentRejectsWhatCannotBeShown() {
        val looper = shadowOf(Looper.getMainLooper())
        // Runs pending main-thread work so the interstitial manager exists before it is read.
        looper.idle()
        val manager = App.mediationManager!!.interstitialManager
        val calls = ArrayList<String>()
        fun content(tag: String) = ShowAdContent(manager, AdContentInfo(AdType.Interstitial, object : AdCallback {
            override fun onShowFailed(message: String) { calls += "$tag $message" }
            override fun onClosed() { calls += "$tag closed" }
        }))
        // A null activity fails with "Internal error" and a show before the ad has loaded fails
        // with "Ad are not ready"; idling 7 seconds lets the next one show.
        content("noActivity").show(null)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        content("noFill").show(controller.get())
        looper.idleFor(Duration.ofSeconds(7))
        // A show while another is displayed fails with "Ad already displayed", which is recorded
        // before the first one closes.
        content("first").show(controller.get())
        content("second").show(controller.get())
        looper.idle()
        // Once the activity is paused a show fails with "Application is paused".
        controller.pause()
        content("paused").show(controller.get())
        assertEquals(
            listOf("noActivity Internal error", "noFill Ad are not ready", "second Ad already displayed",
                "first closed", "paused Application is paused"),
            calls
        )
    }
}
