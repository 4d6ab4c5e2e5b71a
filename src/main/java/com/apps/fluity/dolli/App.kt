/*
 * Sets up analytics and ad mediation when the application process starts. AppMetrica is activated
 * in every process. Everything else runs only when ProcessUtils reports the main process. In that
 * case it registers a resume callback and fills an f_2 settings object with a consent request, an
 * init listener holding the start time, and a bit mask of ad formats. It then reuses an entry
 * already held in m_2.v under the same ID or builds a new h_2. If the locator's application fails
 * the main-process check, it logs, clears m_2.m and calls the Yandex adapter instead.
 */
package com.apps.fluity.dolli

import adsinit.InitResult

import ads.AdManager
import ads.AdType
import ads.ConsentFlowRequest

import adserrors.ErrorInfo

import adsservices.ServiceContext

import startup.StartupInitializer

import util.ProcessUtils

import android.app.Application
import app.resume.ResumeHost
import android.util.Log

import com.velvovik.adapters.exchange.api.rendering.ListenerDispatcher
import com.velvovik.internal.impl.a_2
import com.velvovik.internal.impl.f_2
import com.velvovik.internal.services.m_2

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

import listeners.InitCompleteListener

class App : Application() {
    companion object {
        /**
         * Assigned at the top of onCreate; being lateinit, any read before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App

        /**
         * DetailsFragment hides its banner while this is null.
         */
        var adManager: AdManager? = null

        var mediationManager: a_2? = null
    }

    override fun onCreate() {
        super.onCreate()
        // Set first because the analytics and process checks below read it.
        instance = this

        // Runs before the process check, so analytics is active in every process the app starts;
        // the API key comes from a string resource.
        val configBuilder = AppMetricaConfig.newConfigBuilder(instance.getString(R.string.yandex_apikey))
        AppMetrica.activate(applicationContext, configBuilder.build())
        AppMetrica.enableActivityAutoTracking(instance)

        if (ProcessUtils.isMainProcess(instance)) {
            StartupInitializer.initialize(this)
            // Shows the "on_resume" ad when the app comes back to the foreground.
            registerActivityLifecycleCallbacks(ResumeHost())

            // Taken before any setup and passed to InitCompleteListener together with this
            // application.
            val startTimeMillis = System.currentTimeMillis()

            val consentFlowRequest = ConsentFlowRequest()
            consentFlowRequest.dismissListener = ListenerDispatcher(this, 21)

            val appSettingsBuilder = f_2()

            // c must be non-empty; an empty value takes the error branch further down instead of
            // initializing.
            appSettingsBuilder.c = "your-cas-id"
            appSettingsBuilder.f = consentFlowRequest
            appSettingsBuilder.b = InitCompleteListener(startTimeMillis, this)

            val formats = arrayOf(
                AdType.AppOpen,
                AdType.Rewarded,
                AdType.Banner,
                AdType.Interstitial
            )

            // The enabled ad formats are combined into a bit mask
            appSettingsBuilder.d = 0
            // Each format's flag is ORed in, so the result is the union of the four flags. Order
            // does not matter, and repeating a format would not change the mask.
            for (format in formats) {
                appSettingsBuilder.d =
                    appSettingsBuilder.d or format.flag()
            }

            val serviceLocator = m_2.a(this)
            val app = serviceLocator.application()

            // This second check uses the application returned by the locator, not this instance.
            if (ProcessUtils.isMainProcess(app)) {
                appSettingsBuilder.a = serviceLocator
                if (!appSettingsBuilder.c.isEmpty()) {
                    // fast check is already exist
                    val reference = m_2.v[appSettingsBuilder.c]
                    // If there is no entry, or the entry's get() returns null, the code falls
                    // through and builds a new h_2 from the settings.
                    val existingManager = if (reference == null) null else reference.get()
                    if (existingManager != null) {
                        // The "already initialized" debug log is printed only while m_2.m is true.
                        if (m_2.m) {
                            Log.d(
                                "CAS.AI",
                                "MediationManager with ID " + appSettingsBuilder.c + " already initialized"
                            )
                        }
                        val initListener = appSettingsBuilder.b
                        if (initListener != null) {
                            // If g is set, the listener is completed at once with k(); otherwise
                            // it is handed to i_3.n for later.
                            if (existingManager.g) initListener.onComplete(existingManager.k())
                            else existingManager.i_3.n(initListener)
                        }
                    } else com.velvovik.internal.impl.h_2(appSettingsBuilder)
                } else {
                    Log.e(
                        "CAS.AI",
                        "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application."
                    )
                    // Without a listener the empty ID is fatal. With one, the failure is reported
                    // through it as an InitResult carrying ErrorInfo("Invalid", 2).
                    if (appSettingsBuilder.b == null) throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                    val adapterError = ErrorInfo("Invalid", 2)
                    val initListener = appSettingsBuilder.b
                    initListener?.onComplete(InitResult("Not registered ID", adapterError))
                }
            } else {
                Log.d(
                    "CAS.AI",
                    "Second process initialized!\nThe second process could be created by services such as Yandex App Metric.\nThe code in the Application.onCreate() method runs for each processes.\nMake sure the third party libraries is initialized in the main process only."
                )
                // Clearing m_2.m also turns off the "already initialized" debug log above for any
                // later run.
                m_2.m = false
                try {
                    // Any Throwable, including one from findAdapter, is swallowed so onCreate
                    // still completes.
                    ServiceContext.findAdapter("Yandex").initMainFromSecondProcess(app)
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
