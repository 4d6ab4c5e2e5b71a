/*
 * Supplies the reminder channel's id and builds the channel with the stored importance. Posting
 * uses the same id, so both sides must match.
 */
package compat

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.annotation.RequiresApi

// The channel of the daily reminder: MainActivity creates it, NotificationAlarmReceiver posts on it.
object NotificationChannels {
    const val CHANNEL_ID = "daily_reminder"

    var importance = NotificationManager.IMPORTANCE_DEFAULT
        private set

    // Sets what the next channel made by create() is given.
    fun prepare() {
        importance = NotificationManager.IMPORTANCE_DEFAULT
    }

    /**
     * NotificationChannel exists only from API 26, so callers check the version first.
     */
    @RequiresApi(26)
    fun create(name: String): NotificationChannel = NotificationChannel(CHANNEL_ID, name, importance)
}
