/*
 * Covers the app shell: App.onCreate activating analytics and choosing the premium provider from
 * settings. It also covers MainActivity restoring saved preferences and showing the bottom bar by
 * destination, and the daily alarm whose notification reopens the app. AppMetrica is mocked
 * statically inside each use block so that its calls can be verified. Settings a test changes are
 * put back in finally.
 */
package com.apps.fluity.dolli

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import catalogue.CatalogueServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import common.RateState
import compat.NotificationChannels
import favorites.FavoritesStore
import helpers.GuideState
import io.appmetrica.analytics.AppMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.anyMap
import org.mockito.ArgumentMatchers.argThat
import org.mockito.ArgumentMatchers.eq
import org.mockito.MockedStatic
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.times
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import premium.PremiumProvider
import premium.PremiumUtils
import settings.AppSettings

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    /**
     * Getters rather than stored values, so each access reads the application Robolectric created
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun stop() = CatalogueServer.stop()

    /**
     * Counts notification_opened events with any parameter map: 0 after a plain launch and 1 after
     * a launch from the notification.
     */
    private fun opened(metrica: MockedStatic<AppMetrica>, count: Int) =
        metrica.verify({ AppMetrica.reportEvent(eq("notification_opened"), anyMap()) }, times(count))

    @Test
    fun appStartActivatesAnalyticsPicksThePremiumProviderAndStartsAds() {
        assertSame(app, App.instance)
        App.adManager = null
        PremiumUtils.setProvider(PremiumProvider.Disabled)
        mockStatic(AppMetrica::class.java).use { metrica ->
            app.onCreate()
            metrica.verify { AppMetrica.activate(eq(app), argThat { it.apiKey == app.getString(R.string.yandex_apikey) }) }
        }
        // The provider was set to Disabled before onCreate, so Adapty here comes from onCreate
        // reading the enabled Adapty setting.
        assertEquals(PremiumProvider.Adapty, PremiumUtils.paymentProvider.value)
        assertTrue(AppRun.step(3.0) { App.adManager != null })
        val adapty = AppSettings.adaptyEnabled
        val inApp = AppSettings.inAppConfig
        try {
            // The checks run in order: Adapty off with an in-app config gives InApp, then an empty
            // in-app config as well gives Disabled.
            AppSettings.adaptyEnabled = false
            app.onCreate()
            assertEquals(PremiumProvider.InApp, PremiumUtils.paymentProvider.value)
            AppSettings.inAppConfig = ""
            app.onCreate()
            assertEquals(PremiumProvider.Disabled, PremiumUtils.paymentProvider.value)
        } finally {
            AppSettings.adaptyEnabled = adapty
            AppSettings.inAppConfig = inApp
        }
    }

    @Test
    fun shellRestoresPreferencesSchedulesTheReminderAndSwitchesScreens() {
        val prefs = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
        // favs is saved as the text "[102,104]" and must come back as the list 102, 104.
        prefs.edit().putBoolean("guide", true).putBoolean("rate", true).putString("favs", "[102,104]").commit()
        mockStatic(AppMetrica::class.java).use { metrica ->
            val activity = AppRun.start()
            val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)
            // The bottom bar stays hidden on the splash and is shown once the library is reached.
            assertEquals(View.GONE, navView.visibility)
            assertTrue(GuideState.shown && RateState.rated)
            assertEquals(listOf(102, 104), FavoritesStore.favs)
            assertTrue(AppRun.step(40.0) { AppRun.nav(activity).currentDestination?.id == R.id.main_fragment })
            assertEquals(View.VISIBLE, navView.visibility)
            navView.selectedItemId = R.id.fav_fragment
            AppRun.step(0.5)
            assertEquals(R.id.fav_fragment, AppRun.nav(activity).currentDestination?.id)
            // Opening the error dialog hides the bar. The app returns to the library by itself
            // within two seconds, and the bar's selection follows it.
            AppRun.nav(activity).navigate(R.id.unhandled_error_dialog)
            assertEquals(View.GONE, navView.visibility)
            assertTrue(AppRun.step(2.0) { AppRun.nav(activity).currentDestination?.id == R.id.main_fragment })
            assertEquals(View.VISIBLE, navView.visibility)
            assertEquals(R.id.main_fragment, navView.selectedItemId)
            opened(metrica, 0)
        }
        assertEquals(NotificationChannels.CHANNEL_ID, notifications.getNotificationChannel(NotificationChannels.CHANNEL_ID)?.id)
        // A blank favs value must leave the favourites already in memory as they are, not clear
        // them.
        prefs.edit().putString("favs", " ").commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf(102, 104), FavoritesStore.favs)
        // Exactly one alarm after two launches, repeating daily with an inexact window.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.windowLengthMs)
    }

    @Test
    fun theDailyAlarmPostsANotificationThatOpensTheApp() {
        // The server is down; only the alarm and its notification matter here.
        AppRun.start(null)
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        AppRun.step(0.2)
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals(NotificationChannels.CHANNEL_ID, posted.channelId)
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component?.className)
        mockStatic(AppMetrica::class.java).use { metrica ->
            AppRun.start(null, open)
            opened(metrica, 1)
        }
    }
}
