/*
 * Sends named events and errors to AppMetrica through one shared Tracker. report builds a
 * two-entry Bundle and hands it to the tracker, which copies it into an attribute map.
 */
package common

import ads.AdType
import android.os.Bundle
import io.appmetrica.analytics.AppMetrica

/**
 * The app's analytics wrapper: events and errors go to AppMetrica, which App.onCreate activates.
 */
object Analytics {

    class Tracker {
        // The Bundle's entries become the event's attributes.
        fun logEvent(name: String, params: Bundle) {
            val attributes = HashMap<String, Any?>()
            for (key in params.keySet()) {
                // Bundle.get is deprecated but returns a value of any type, so each entry is
                // copied as it is.
                @Suppress("DEPRECATION")
                attributes[key] = params.get(key)
            }
            AppMetrica.reportEvent(name, attributes)
        }
    }

    private val tracker = Tracker()

    fun instance(): Tracker = tracker

    fun logError(message: String) {
        // The null cast selects the reportError overload that takes a Throwable, so only the
        // message is reported, with no stack trace.
        AppMetrica.reportError(message, null as Throwable?)
    }

    // An ad of the given format with the given id was shown.
    fun report(type: AdType, adId: String) {
        val params = Bundle()
        params.putString("ad_type", type.toString())
        params.putString("ad_id", adId)
        tracker.logEvent("ad_impression", params)
    }
}
