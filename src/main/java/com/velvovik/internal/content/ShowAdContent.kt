/*
 * Drives one full-screen ad impression for a mediation controller, from choosing an activity
 * through presenting an agent to cleaning up after close or failure. show runs a fixed chain of
 * gates (session, activity, an already visible ad, app pause). It then presents the next ready
 * agent, an integration report, a redirect to the interstitial controller or a last-page ad, or
 * reports why nothing could be shown. present registers the instance as the companion's current
 * and as the agent's content listener, so onClosed and onFailed act only for the displayed
 * instance. Both callbacks reset before completing, and onFailed starts a fresh instance to try
 * again.
 */
package com.velvovik.internal.content

import ads.AdContentInfo
import ads.AdType
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.i1_2
import androidx.viewpager2.widget.i
import com.velvovik.adapters.exchange.rendering.video.MultiTaskRunnable
import com.velvovik.internal.impl.ErrorAdapter
import com.velvovik.internal.integration.AdapterEntry
import com.velvovik.internal.integration.IntegrationContent
import com.velvovik.internal.integration.IntegrationInfo
import com.velvovik.internal.lastpagead.LastPageContent
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.AdAgent
import com.velvovik.mediation.MediationAdapter
import com.velvovik.sdk.base.SdkExecutor
import com.velvovik.sdk.base.TimeoutTask
import events.EventTracker
import factory.CloseUtils
import helpers.ContentUtils
import helpers.LogHelper
import helpers.SdkUtils
import loader.AdapterLoader
import names.AdapterNames
import state.SdkState
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

/**
 * manager, info, state and logEvent are not declared here and come from AdContentBase. Each show
 * request, retry and redirect gets its own instance.
 */
class ShowAdContent(controller: MediationManager, info: AdContentInfo) : AdContentBase(controller, info) {

    companion object {
        /**
         * Companion fields are shared by every instance, so one impression at a time is tracked as
         * visible. current is set by present and cleared by reset.
         */
        @JvmField
        var current: ShowAdContent? = null

        /**
         * Within this class it is only cancelled and cleared, in reset.
         */
        @JvmField
        var timeoutTask: TimeoutTask? = null

        /**
         * Updated only when an interstitial closes. It is atomic, so it can be read from any
         * thread.
         */
        @JvmField
        val lastShownTime = AtomicLong()
    }

    /**
     * The agent being presented. It is null before present and after reset.
     */
    var agent: AdAgent? = null

    val callbacks = i(8, false)
    /**
     * Copied unchanged into retry and redirect instances, and passed to the handler in present.
     */
    var attempt = 0
    /**
     * Set at the start of each show. The visible-ad gate reads the current instance's value to
     * detect an impression that has been on screen for over 10 seconds.
     */
    var shownTime = 0L

    override fun onClosed(agent: AdAgent) {
        // Late callbacks from an agent that belongs to an earlier or replaced instance are
        // ignored.
        if (this != current) {
            return
        }
        // Pushes the timer's expiry 10 seconds past the close. For example, a close at 1,000,000
        // ms gives 1,010,000.
        ServiceLocator.timer?.expireTime = System.currentTimeMillis() + 10000L

        val adType = manager.adType
        if (adType == AdType.Interstitial) {
            lastShownTime.set(System.currentTimeMillis())
        }
        // Reset runs first, so current is already null when trackers and the manager run and a new
        // show can proceed.
        reset()
        // Completion is reported when bit 4 of state is set, or always for interstitials, before
        // the close event.
        if ((state and 4) == 4 || adType == AdType.Interstitial) {
            agent.log("Completed")
            EventTracker(info).report(1, Unit)
        }
        agent.log("Closed")
        logEvent("Closed", agent)

        EventTracker(info).report(2, Unit)

        complete(agent)
    }

    override fun onFailed(agent: AdAgent, error: Throwable) {
        // State is recorded even for a stale instance, because it is set before the current check.
        state = 3

        if (this != current) {
            return
        }
        agent.warning("Show failed: $error")
        // The error message is used as the reason, and a null message becomes the text "null".
        agent.setErrorDelay(error.message.toString(), 30, -1)

        reset()
        logEvent("Fail:$error", agent)
        // notifyFailed accepts only Exception, so an Error reaches completion without notifying
        // the manager.
        if (error is Exception) {
            manager.notifyFailed(agent, error)
        }
        complete(agent)

        // Retries with a new instance and no activity, so show falls back to the stored activity
        // reference or the current activity. The attempt value is copied as is.
        ShowAdContent(manager, info).apply {
            attempt = this@ShowAdContent.attempt
            show(null)
        }
    }

    fun reportFailure(code: Int, debugReason: String?) {
        // Code 0 skips the debug log, but the failure is still reported to the tracker.
        val failureMessage = ContentUtils.errorText(code)
        if (code != 0 && ServiceLocator.isDebug) {
            SdkUtils.log(3, manager.tag(), "Show Failed: $failureMessage")
        }
        EventTracker(info).report(3, failureMessage)
        // The analytics event is sent only when a reason is given and bit 0x10 of settings.flags
        // is set.
        if (debugReason != null) {
            val settings = ServiceLocator.settings
            val adName = manager.adType.name
            if ((settings.flags and 0x10) == 16) {
                val bundle = Bundle()
                bundle.putString("ad", adName)
                bundle.putString("action", "ShowSkipped")
                bundle.putString("msg", debugReason)
                settings.sendEvent(bundle, "CAS_Fail")
            }
        }
    }

    fun show(activity: Activity?) {
        val manager = manager
        // Without a session, nothing is shown and no failure is reported.
        val session = manager.session ?: return
        val activityHolder = manager.activityHolder
        val currentActivity: Activity
        if (activity != null) {
            // An explicit activity replaces the stored weak reference, so later retries called
            // with null reuse it.
            activityHolder.activityRef = WeakReference(activity)
            currentActivity = activity
        } else {
            // Fallback order is the stored reference, then the tracked current activity. If both
            // are null, the request fails with NoContext.
            currentActivity = activityHolder.activityRef?.get() as? Activity
                ?: ServiceLocator.activities.currentActivity()
                ?: run {
                    LogHelper.log(6, manager.tag(), ": Activity to present ads are lost")
                    reportFailure(0, "NoContext")
                    return
                }
        }
        val now = System.currentTimeMillis()
        shownTime = now
        // Inside apply, shownTime, agent and reportFailure refer to the already visible instance.
        // If it has been shown for over 10 seconds (shown at 0, now 10,001), its failure is
        // reported and this request continues. Otherwise this request fails with 2002 and names
        // the visible network.
        current?.apply {
            if (shownTime + 10000L < now) {
                SdkUtils.log(6, manager.tag(), "Visible ads skipped after timeout: ${now - shownTime}")
                reportFailure(0, null)
            } else {
                this@ShowAdContent.reportFailure(
                    2002, "Displayed:"
                            + agent?.network
                )
                return
            }
        }
        if (ServiceLocator.isPaused()) {
            reportFailure(2003, "AppPaused")
            return
        }

        // A ready agent takes priority over every fallback below.
        val agent = manager.nextAgent()
        if (agent != null) {
            present(agent, currentActivity)
            return
        }

        val isIntegrationCheck = ServiceLocator.isIntegrationCheck()
        val mediationState = manager.mediationState
        if (isIntegrationCheck) {
            // Integration check: present the adapter and SDK status report instead of an ad
            val applicationContext = currentActivity.applicationContext
            val integration = i1_2(0)
            integration.b = applicationContext
            val managerId = ContentUtils.managerId(session)
            integration.c = managerId
            val cachedInfo = SdkUtils.loadCachedInfo(applicationContext, managerId)
            integration.d = cachedInfo
            integration.e = session.config
            integration.f = ArrayList<AdapterEntry>()
            integration.g = IntegrationInfo()
            val supportedVersions = hashMapOf(
                Pair("AdMob", "23.6.0.0"),
                Pair("Vungle", "7.4.3.0"),
                Pair("Kidoz", "9.1.2.0"),
                Pair("Chartboost", "9.8.3.0"),
                Pair("Unity", "4.13.2.0"),
                Pair("AppLovin", "13.1.0.0"),
                Pair("SuperAwesome", "9.4.0.0"),
                Pair("Facebook", "6.19.0.0"),
                Pair("InMobi", "10.8.0.0"),
                Pair("myTarget", "5.20.1.0"),
                Pair("PSVTarget", "3.9.10"),
                Pair("IronSource", "8.7.0.0"),
                Pair("Yandex", "27.9.0.0"),
                Pair("DTExchange", "8.3.6.0"),
                Pair("Mintegral", "16.9.51.0"),
                Pair("Pangle", "6.5.0.4"),
                Pair("HyprMX", "6.4.2.0"),
                Pair("Smaato", "22.7.1.0"),
                Pair("StartIO", "5.1.0.0"),
                Pair("Bigo", "5.1.0.0"),
                Pair("Madex", "1.6.0.0"),
                Pair("Ogury", "5.8.0.0"),
                Pair("CASExchange", "3.9.10"),
                Pair("PSVTarget", "3.9.10")
            )
            // Report rows end up ordered with invalid entries first, then valid ones, then missing
            // ones.
            val missing = ArrayList<AdapterEntry>()
            val invalid = ArrayList<AdapterEntry>()
            val networks = AdapterNames.all()
            @Suppress("UNCHECKED_CAST")
            val entries = integration.f as ArrayList<AdapterEntry>
            for (index in 0 until 25) {
                val network = networks[index]
                if (network.isEmpty()) continue
                val displayName = AdapterNames.displayName(network)
                val adapter: MediationAdapter = try {
                    AdapterLoader.load(network)
                } catch (e: ClassNotFoundException) {
                    // When loading throws ClassNotFoundException, the network is listed as missing
                    // only if no class exists under the com.cleversolutions prefix either.
                    // Otherwise an ErrorAdapter with an empty message is used, so the row is
                    // marked invalid.
                    if (ContentUtils.findClass("com.cleversolutions" + AdapterLoader.classSuffix(network)) == null) {
                        missing.add(AdapterEntry(displayName, IntegrationInfo("Not integrated", status = 7)))
                        continue
                    }
                    ErrorAdapter(displayName, "")
                } catch (e: Throwable) {
                    ErrorAdapter(displayName, e.toString())
                }
                val entry = AdapterEntry(displayName)
                try {
                    val adapterVersion = adapter.getAdapterVersion()
                    val supportedVersion = supportedVersions[network]
                    // The adapter row gets status 1 only when i1_2.v accepts the adapter version
                    // together with the supportedVersions entry. A network without an entry passes
                    // null.
                    entry.adapter = if (i1_2.v(adapterVersion, supportedVersion)) {
                        IntegrationInfo(adapterVersion, status = 1)
                    } else {
                        IntegrationInfo(
                            adapterVersion,
                            "The Adapter is not supported, please try update version to $supportedVersion",
                            8
                        )
                    }
                    // An ErrorAdapter always yields an invalid SDK row. For other adapters the SDK
                    // version is checked against the required version, and then
                    // getIntegrationError decides between status 8 and status 1.
                    entry.sdk = if (adapter is ErrorAdapter) {
                        IntegrationInfo("Invalid", adapter.errorMessage ?: "", 8)
                    } else {
                        val networkClassName = adapter.getNetworkClass().java.name
                        entry.details = integration.t(adapter, network)
                        val versionAndVerify = adapter.getVersionAndVerify()
                        val requiredVersion = adapter.getRequiredVersion()
                        if (i1_2.v(versionAndVerify, requiredVersion)) {
                            val integrationError = adapter.getIntegrationError(integration.b as Context)
                            if (integrationError != null) {
                                IntegrationInfo(versionAndVerify, integrationError, 8)
                            } else {
                                IntegrationInfo(versionAndVerify, networkClassName, 1)
                            }
                        } else {
                            IntegrationInfo(
                                versionAndVerify,
                                "Minimum ad network sdk version required: \n$requiredVersion",
                                8
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Any throw while inspecting the adapter marks the SDK row as not integrated,
                    // which makes the entry invalid.
                    entry.sdk = IntegrationInfo("Not integrated", status = 8)
                }
                // Status 8 in either row sends the entry to the invalid list.
                if (entry.sdk.status != 8 && entry.adapter.status != 8) {
                    entries.add(entry)
                } else {
                    invalid.add(entry)
                }
            }
            entries.addAll(0, invalid)
            // With 3 valid and 1 invalid entries, the list holds 4 after the insert and the
            // summary reads 3/4. With no valid or invalid rows, it reads 0/ followed by the
            // missing count.
            integration.g = if (invalid.isNotEmpty()) {
                IntegrationInfo(
                    "${entries.size - invalid.size}/${entries.size}",
                    status = 7,
                    title = "Mediation adapters "
                )
            } else if (entries.isNotEmpty()) {
                IntegrationInfo(entries.size.toString(), status = 1, title = "Mediation adapters ")
            } else {
                IntegrationInfo("0/" + missing.size, status = 8, title = "Mediation adapters ")
            }
            // Missing networks are appended after the summary is built, so they never count in it.
            entries.addAll(missing)
            val countryCode = cachedInfo?.countryCode
            integration.h = if (countryCode != null) {
                IntegrationInfo(countryCode, status = 1, title = "Country ISO code")
            } else {
                IntegrationInfo()
            }
            present(IntegrationContent(integration, mediationState, CloseUtils.create()), currentActivity)
            return
        }

        // Rewarded ad not ready: the impression is redirected to the Interstitial controller
        if (manager.adType == AdType.Rewarded) {
            if (ServiceLocator.isDebug) {
                LogHelper.log(3, manager.tag(), ": Ad not ready. But impression redirected to Interstitial Ad")
            }
            // The redirect reuses this request's info and attempt but runs on the session's
            // interstitial controller with the already resolved activity.
            ShowAdContent(session.interstitialManager, info).apply {
                attempt = this@ShowAdContent.attempt
                show(currentActivity)
            }
            return
        }

        val lastPageAd = session.lastPageAd
        if (lastPageAd != null) {
            present(LastPageContent(lastPageAd, mediationState, CloseUtils.create()), currentActivity)
            return
        }

        // No content is available, so the code resets, classifies the failure and then completes
        // with no agent.
        reset()
        if (!ServiceLocator.network.isAvailable()) {
            reportFailure(2, "NoNet")
        } else {
            val adapters = mediationState.adapters
            val bidding = manager.bidding
            if (adapters.isEmpty() && bidding.configs.isEmpty()) {
                reportFailure(6, "NoConfig")
            } else {
                // Example: 3 adapters with loadIndex 3, no bidding result and an inactive bidding
                // job give NoFill. A pending adapter or an active job gives Loading.
                val noFill = mediationState.loadIndex >= adapters.size
                        && bidding.result == null && !bidding.job.isActive
                reportFailure(1001, if (noFill) "NoFill" else "Loading")
            }
        }
        complete(null)
    }

    fun present(agent: AdAgent, activity: Activity?) {
        manager.apply {
            // The manager's status is changed only in this SDK state and is otherwise left as it
            // is.
            if (SdkState.instance.currentState() == 5) {
                status = 3
            }
        }
        // current and agent are set before scheduling, so the agent's callbacks pass the identity
        // check in onClosed and onFailed.
        current = this
        this.agent = agent
        logEvent("TryShow", agent)
        agent.log("Try show", true)
        agent.statusCode = 0
        // Routes the agent's close and failure callbacks back to this instance.
        agent.contentListener = this
        // Presentation runs later through the SDK handler, with attempt as the first argument, so
        // show returns before the ad appears.
        SdkExecutor.handler.schedule(attempt, MultiTaskRunnable(9, agent, activity))
    }

    fun reset() {
        current = null
        agent = null
        // The timeout task is shared across instances, so clearing it here keeps it from outliving
        // this impression.
        timeoutTask?.cancel()
        timeoutTask = null
        ContentUtils.clearCallbacks(callbacks)
    }

    fun complete(agent: AdAgent?) {
        // With a null agent, only the manager cleanup below runs.
        agent?.apply {
            ContentUtils.release(this)
            manager?.onAgentClosed(this)
        }
        // In SDK state 5 the manager keeps its status and is not released. Otherwise it is set to
        // status 4 and released.
        if (SdkState.instance.currentState() != 5) {
            manager.apply {
                status = 4
                release()
            }
        }
    }

}
