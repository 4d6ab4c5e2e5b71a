/*
 * Reads the device's SDK extension level for an API level; it may be called only on API 30 and
 * higher.
 */
package buildcompat

import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

/** The SDK extension level of the device for a given API level (0 when it has none). */
@RequiresApi(30)
object ExtensionVersion {
    fun versionOf(sdk: Int): Int = SdkExtensions.getExtensionVersion(sdk)
}
