/*
 * Hosts the bottom-navigation shell of the app. It inflates the main layout by hand and throws,
 * naming the view, if the navigation bar or the nav host is absent. On a fresh start only, it
 * creates the notification channel and schedules a daily repeating broadcast to
 * NotificationAlarmReceiver. On that fresh start it also copies the guide, rate and favorites
 * values from this activity's preferences into shared holders. On every creation it links the bar
 * and the NavController in both directions and logs an analytics event when opened from a
 * notification.
 */
package com.apps.fluity.dolli

import helpers.GuideState
import common.RateState
import support.SupportUtils

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment

import com.apps.fluity.dolli.notifications.NotificationAlarmReceiver
import com.velvovik.adapters.exchange.api.rendering.ListenerDispatcher
import com.velvovik.adapters.exchange.rendering.interstitial.DelegatingHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import compat.NotificationChannels

import favorites.FavoritesStore

import common.Analytics

import listeners.DestinationChangedHandler

import navui.NavigationBarDestinationListener

import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity() {
    /**
     * Holds the root layout and the navigation bar. It is assigned only after both required views
     * are found; the bar is read back later through delegate.
     */
    lateinit var binding: DelegatingHandler

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize the binding property with the activity_main.xml layout
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Records which lookup is pending, so the exception at the end names the first view not
        // found: nav_view first, then the nav host once the bar exists.
        var missingId = R.id.nav_view
        val navView = SupportUtils.findChildView(R.id.nav_view, view) as BottomNavigationView?
        if (navView != null) {
            missingId = R.id.nav_host_fragment_activity_main
            if (SupportUtils.findChildView(R.id.nav_host_fragment_activity_main, view) != null) {
                // The cast assumes the layout's root is a ConstraintLayout.
                val layout = view as ConstraintLayout
                binding = DelegatingHandler(layout, navView)
                setContentView(layout)

                // A null bundle means a fresh start. Recreation, for example after rotation, skips
                // the channel, the alarm and the preference loading.
                if (savedInstanceState == null) {
                    // Notification channels exist only from API 26 (O); older devices skip this
                    // step.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val name = getString(R.string.channel_name)
                        NotificationChannels.prepare()
                        val channel = NotificationChannels.create(name)
                        channel.description = name
                        val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.createNotificationChannel(channel)
                    }

                    val alarmIntent = Intent(baseContext, NotificationAlarmReceiver::class.java)
                    // The same intent with request code 0 and FLAG_UPDATE_CURRENT resolves to the
                    // same PendingIntent. Setting an alarm with it replaces any earlier alarm
                    // instead of adding a second one.
                    val pendingIntent =
                        PendingIntent.getBroadcast(
                            this,
                            0,
                            alarmIntent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )

                    val alarmManager =
                        getSystemService(Context.ALARM_SERVICE) as AlarmManager

                    // First delivery is about one day after launch; a 09:00 start fires near 09:00
                    // the next day, then roughly every 24 hours. RTC_WAKEUP wakes the device, and
                    // the timing is inexact.
                    val triggerTime = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY

                    alarmManager.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP,
                        triggerTime,
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent
                    )

                    // getPreferences uses a file private to this activity class; both flags read
                    // as false when never saved.
                    GuideState.shown = getPreferences(Context.MODE_PRIVATE).getBoolean("guide", false)
                    RateState.rated = getPreferences(Context.MODE_PRIVATE).getBoolean("rate", false)

                    val sharedPreferences = getPreferences(Context.MODE_PRIVATE)
                    // Favorites are stored as a JSON array of ints; for example "[3,17]" becomes
                    // ArrayList [3, 17]. A missing or blank value leaves FavoritesStore.favs as it
                    // was.
                    val favsResult = sharedPreferences.getString("favs", "")
                    Log.d("loggerfun", "$favsResult")
                    if (!favsResult.isNullOrBlank()) {
                        val gson = Gson()
                        // The anonymous TypeToken subclass keeps the ArrayList<Int> type that
                        // erasure would drop, so Gson builds Integers rather than Doubles.
                        val objectType = object : TypeToken<ArrayList<Int>>() {}.type
                        FavoritesStore.favs = gson.fromJson(favsResult, objectType)
                    }
                }

                // The cast throws if the container does not hold a NavHostFragment.
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
                val navController = navHostFragment.navController
                val bottomNav = binding.delegate as BottomNavigationView
                bottomNav.setOnItemSelectedListener(
                    ListenerDispatcher(
                        navController,
                        19
                    )
                )
                // The bar is passed through a WeakReference, so the controller's listener holds no
                // strong reference to the view.
                val weakReference = WeakReference(bottomNav)
                navController.addOnDestinationChangedListener(
                    NavigationBarDestinationListener(
                        weakReference,
                        navController
                    )
                )
                navController.addOnDestinationChangedListener(DestinationChangedHandler(this))
                // Both a present extra and a true value are required before the event is logged.
                intent?.let { intent ->
                    if (intent.hasExtra("from_notification") && intent.getBooleanExtra("from_notification", false)) {
                        Analytics.instance().logEvent("notification_opened", Bundle())
                    }
                }
                // Returning here skips the exception, which is reached only when a required view
                // was not found.
                return
            }
        }
        // Gives the full name, e.g. "com.apps.fluity.dolli:id/nav_view", for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
