/*
 * Both values can be changed at run time. inAppConfig starts as AppConfig.subscriptionId when the
 * object is first used.
 */
package settings

import app.core.AppConfig

/**
 * Which premium provider App picks at start (TaskDispatcher kind 3): Adapty when [adaptyEnabled],
 * else Play in-app billing when [inAppConfig] names a subscription, else none.
 */
object AppSettings {
    var adaptyEnabled: Boolean = true

    var inAppConfig: String = AppConfig.subscriptionId
}
