/*
 * Holds the guide flag and forwards period formatting to app.format.formatPeriod with its
 * arguments unchanged.
 */
package helpers

import android.content.Context

object GuideState {
    // Whether the guide has been completed; saved under "guide" and restored by MainActivity.
    var shown: Boolean = false

    fun formatPeriod(context: Context, period: String?, flag: Boolean): String =
        app.format.formatPeriod(context, period, flag)
}
