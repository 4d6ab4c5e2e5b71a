// Stand-in for the ad renderer's log helper, which no registry serves under this name.
package logging

import android.util.Log

object AdLog {
    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
