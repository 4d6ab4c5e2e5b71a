/*
 * A single call that hands main-process startup work to TaskDispatcher with the app and kind 3.
 */
package startup

import app.listeners.TaskDispatcher
import com.apps.fluity.dolli.App

object StartupInitializer {

    // Startup work of the main process that comes before the ad SDK: the premium provider
    // (Adapty, in-app billing or none) is picked here.
    fun initialize(app: App) {
        TaskDispatcher(app, 3).invoke()
    }
}
