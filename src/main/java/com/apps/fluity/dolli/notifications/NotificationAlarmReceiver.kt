/*
 * Builds and posts the reminder notification each time the alarm broadcast arrives. An intent that
 * reopens MainActivity is wrapped in a PendingIntent, attached to a notification on the shared
 * channel, and posted under a fixed id.
 */
package com.apps.fluity.dolli.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import compat.NotificationChannels

/**
 * Receives the daily alarm that MainActivity schedules and posts the reminder, which opens
 * MainActivity with from_notification=true.
 */
class NotificationAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // NEW_TASK is needed because a receiver's context has no activity task. CLEAR_TOP removes
        // activities above an existing MainActivity instead of stacking another on top.
        val openIntent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("from_notification", true)
        // Request code 0 with UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
        // IMMUTABLE is required from API 31.
        val contentIntent = PendingIntent.getActivity(
            context,
            0,
            openIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, NotificationChannels.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.notification_title))
            .setContentText(context.getString(R.string.notification_text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting under the same constant id replaces an earlier reminder instead of adding a
        // second one.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val NOTIFICATION_ID = 1
    }
}
