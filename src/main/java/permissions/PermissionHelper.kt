/*
 * Thin wrapper over ActivityCompat. The result arrives in the activity's
 * onRequestPermissionsResult with the same requestCode.
 */
package permissions

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionHelper {
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
