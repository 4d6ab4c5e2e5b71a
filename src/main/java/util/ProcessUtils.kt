/*
 * Decides whether the running process is the app's main one by comparing its name with the package
 * name. A name that cannot be found counts as not main.
 */
package util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtils {

    // The main process is the one named after the package.
    fun isMainProcess(context: Context): Boolean = currentProcessName(context) == context.packageName

    private fun currentProcessName(context: Context): String? {
        // Application.getProcessName exists from API 28. Older systems look up the pid among the
        // running processes instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        val pid = Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
