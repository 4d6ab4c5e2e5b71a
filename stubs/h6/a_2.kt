// Stands in for an obfuscated media library log helper, which no registry serves under this name.
package h6

import android.util.Log

object a_2 {
    @JvmStatic
    fun p(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
