// Stand-in for the CAS exchange ad renderer's calendar manager holder, which no registry serves.
package com.velvovik.adapters.exchange.rendering.sdk.calendar

import android.app.Activity
import android.content.Intent
import android.provider.CalendarContract
import androidx.appcompat.widget.i1_2
import com.velvovik.adapters.exchange.rendering.sdk.b_2
import util.CalendarEventCreator

object a_2 {
    // Opens the calendar's insert screen for the event.
    @JvmField
    val a = b_2(object : CalendarEventCreator {
        override fun createEvent(activity: Activity, params: i1_2) {
            activity.startActivity(Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI))
        }
    }, null, null)
}
