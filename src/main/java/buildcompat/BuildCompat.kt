/*
 * Answers whether the running device is at least Android S, using the SDK level and, on SDK 30
 * preview builds, the release codename.
 */
package buildcompat

import android.os.Build
import java.util.Locale

object BuildCompat {
    val BASE_SDK = 0
    /**
     * Returns false for a released build ("REL"); otherwise compares both codenames
     * case-insensitively in string order, so "t" against "S" gives true and "R" gives false.
     */
    fun isCodenameAtLeast(minCodename: String, codename: String): Boolean {
        var result = true
        if ("REL" == codename) {
            return false
        }
        val upperCodename = codename.uppercase(Locale.ROOT)
        if (upperCodename.compareTo(minCodename.uppercase(Locale.ROOT)) < 0) {
            result = false
        }
        return result
    }
    
    fun isAtLeastAndroidS(): Boolean {
        return Build.VERSION.SDK_INT >= 31 || Build.VERSION.SDK_INT >= 30 && isCodenameAtLeast("S", Build.VERSION.CODENAME)
    }
    
    init {
        if (Build.VERSION.SDK_INT >= 30) ExtensionVersion.versionOf(30)
        if (Build.VERSION.SDK_INT >= 30) ExtensionVersion.versionOf(31)
        if (Build.VERSION.SDK_INT >= 30) ExtensionVersion.versionOf(33)
        if (Build.VERSION.SDK_INT >= 30) ExtensionVersion.versionOf(1_000_000)
    }
}
