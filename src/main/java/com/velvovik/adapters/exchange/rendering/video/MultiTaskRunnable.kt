/*
 * Runs one of many small jobs chosen by an integer task id. It casts the untyped target and
 * argument to the types that branch expects and acts on them. The jobs include checking video
 * playback against a VAST duration, pushing MRAID geometry into a web view and advancing its
 * request queue, loading bidding units, building a Mintegral ad, creating a consent platform,
 * showing ads, finishing adapter initialization and formatting a date-picker error. Callers must
 * pass objects of exactly the types the chosen branch casts to, or a ClassCastException is thrown.
 * Task 4 posts another instance, as task 5, to the main thread.
 */
package com.velvovik.adapters.exchange.rendering.video

import bits.BitFlags

import util.LayoutUtils
import util.Logger

import android.app.Activity
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import android.graphics.Rect
import android.util.Log

import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.R
import com.velvovik.adapters.exchange.api.rendering.ExchangeAd
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.MraidRequest
import com.velvovik.adapters.exchange.rendering.views.webview.mraid.MraidWebView
import com.velvovik.adapters.inmobi.InMobiBiddingUnit
import com.velvovik.adapters.mintegral.MintegralAdapter
import com.velvovik.adapters.mintegral.MintegralCampaignAd
import com.velvovik.internal.consent.ConsentPlatform
import com.velvovik.internal.consent.ConsentPlatformFactory
import com.velvovik.internal.consent.SimpleGdprPlatform
import com.velvovik.internal.content.ContentAdLoader
import com.velvovik.internal.impl.AppOpenAdImpl
import com.velvovik.internal.integration.IntegrationInfo
import com.velvovik.internal.integration.IntegrationManager
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.AdAgent
import com.velvovik.mediation.InitTimeoutTask
import com.velvovik.mediation.MediationAdapter
import com.velvovik.sdk.base.SdkExecutor
import consentflow.ConsentFlowController
import model.AdErrorResult
import ads.ConsentFlowRequest
import com.google.android.material.datepicker.G_2
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.A7_2
import com.inmobi.media.E0_2
import com.inmobi.media.H5_2
import com.inmobi.media.M5
import com.inmobi.media.N4_2
import com.inmobi.media.N5_2
import com.inmobi.media.N8_2
import com.inmobi.media.O0_2
import com.inmobi.media.P1_2
import com.inmobi.media.Pa_2
import com.inmobi.media.Q6_2
import com.inmobi.media.R1_2
import com.inmobi.media.R5_2
import com.inmobi.media.Sa_2
import com.inmobi.media.U9_2
import com.inmobi.media.V0_2
import com.inmobi.media.V1_2
import com.inmobi.media.V9_2
import com.inmobi.media.Xb
import com.inmobi.media.b8
import com.inmobi.media.e8_2
import com.inmobi.media.f1_2
import com.inmobi.media.h2
import com.inmobi.media.m8_2
import com.mbridge.msdk.out.Campaign

import java.util.Date
import java.util.LinkedList
import java.util.Locale

import org.json.JSONObject

/**
 * taskId selects the branch in run; target and argument have no fixed meaning beyond the casts
 * that branch applies.
 */
class MultiTaskRunnable(
    val taskId: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * The suppression covers casts to generic and function types, such as List<Campaign> and
     * (Any?) -> Unit, which cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskId) {
            0 -> {
                val vastView = argument as VideoCreativeView
                val tracker = target as VideoPositionTracker
                try {
                    // With no player view attached the branch returns without touching
                    // lastPosition.
                    val videoPlayer: VideoPlayer = vastView.videoPlayerView ?: return
                    val currentPosition = (videoPlayer as VideoPlayerView).currentPosition
                    val vastDuration = tracker.vastDuration
                    val videoDuration = tracker.videoDuration

                    // -1 means no VAST duration is set. For example, with vastDuration 15000 and
                    // currentPosition 15200 the player is interrupted and its controller released,
                    // then lastPosition is still updated below.
                    if (vastDuration != -1L && currentPosition >= vastDuration) {
                        Logger.log(Log.DEBUG, VideoCreativeView::class.java.name,
                            "VAST duration reached, video interrupted. VAST duration:" +
                                    tracker.vastDuration + " ms, Video duration: "
                                    + videoDuration + " ms"
                        )
                        videoPlayer.interrupt()
                        videoPlayer.playerController.release()
                    }

                    // A position that falls to 0 after having been positive stores the full video
                    // duration instead: lastPosition 29800, current 0, videoDuration 30000 gives
                    // lastPosition 30000.
                    if (currentPosition == 0L && tracker.lastPosition > 0L) {
                        tracker.lastPosition = videoDuration
                        return
                    }
                    tracker.lastPosition = currentPosition
                } catch (error: Exception) {
                    // Any failure while reading the position goes to a logging helper with this
                    // message prefix, and lastPosition keeps its old value.
                    com.bykv.vk.openvk.preload.geckox.d.j.r(error,
                        StringBuilder("Getting currentPosition from VideoCreativeView  failed: "), "b")
                }
            }
            1 -> {
                // Recomputes screen, max, current and default rectangles, converts each through
                // calculator.calculate, then reports them to the MRAID JavaScript bridge.
                val webView = target as MraidWebView
                val context = webView.context
                val calc = webView.calculator
                // Without a context the screen rectangle and screenSize keep whatever values they
                // held before.
                if (context != null) {
                    val metrics = context.resources.displayMetrics
                    val screenWidth = metrics.widthPixels
                    val screenHeight = metrics.heightPixels
                    (calc.screenRect as Rect).set(0, 0, screenWidth, screenHeight)
                    calc.calculate(calc.screenRect, calc.screenSize as Rect)
                }
                // One array is reused for every getLocationOnScreen call, so each read of location
                // must follow its own call.
                val location = IntArray(2)
                val anchor = webView.anchorView()
                // maxRect is taken from the anchor view; with no anchor it keeps its previous
                // value.
                if (anchor != null) {
                    anchor.getLocationOnScreen(location)
                    val left = location[0]
                    val top = location[1]
                    val width = anchor.width
                    val height = anchor.height
                    (calc.viewRect as Rect).set(left, top, left + width, top + height)
                    calc.calculate(calc.viewRect, calc.maxRect as Rect)
                }
                val content = webView.contentView
                content.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val width = content.width
                val height = content.height
                // Bounds are in screen coordinates: location (0, 200) with size 1080x300 gives
                // Rect(0, 200, 1080, 500).
                val currentRect = calc.currentRect as Rect
                currentRect.set(left, top, left + width, top + height)
                val currentPosition = calc.currentPosition as Rect
                calc.calculate(currentRect, currentPosition)
                val container = webView.defaultView
                container.getLocationOnScreen(location)
                val left2 = location[0]
                val top2 = location[1]
                val width2 = container.width
                val height2 = container.height
                val defaultRect = calc.defaultRect as Rect
                defaultRect.set(left2, top2, left2 + width2, top2 + height2)
                val defaultPosition = calc.defaultPosition as Rect
                calc.calculate(defaultRect, defaultPosition)
                val maxRect = calc.maxRect as Rect
                // maxSize keeps only the width and height of maxRect, anchored at the origin.
                calc.maxSize = Rect(0, 0, maxRect.width(), maxRect.height())
                val mraid = webView.jsBridge
                // Locale.US keeps the numbers in the generated JavaScript as plain ASCII digits
                // whatever the device locale.
                val locale = Locale.US
                val screenSize = calc.screenSize as Rect
                // Calls go out in a fixed order: screen size, max size, current position, default
                // position, then onSizeChange, which uses the raw currentRect rather than the
                // calculated position.
                mraid.evaluate(String.format(locale, "mraid.setScreenSize(%d, %d);",
                    screenSize.width(),
                    screenSize.height()
                ))
                mraid.evaluate(String.format(locale, "mraid.setMaxSize(%d, %d);",
                    maxRect.width(),
                    maxRect.height()
                ))
                mraid.evaluate(String.format(locale, "mraid.setCurrentPosition(%d, %d, %d, %d);",
                    currentPosition.left, currentPosition.top,
                    currentPosition.width(),
                    currentPosition.height()
                ))
                mraid.evaluate(String.format(locale, "mraid.setDefaultPosition(%d, %d, %d, %d);",
                    defaultPosition.left, defaultPosition.top,
                    defaultPosition.width(),
                    defaultPosition.height()
                ))
                mraid.evaluate(String.format(locale, "mraid.onSizeChange(%d, %d);",
                    currentRect.width(),
                    currentRect.height()
                ))

                // The optional callback runs after the geometry has been sent and before the
                // request queue advances.
                val onComplete = argument as Runnable?
                onComplete?.run()

                val queue = webView.requestQueue
                val requests = queue.queue as LinkedList<*>
                // The head of the queue is the request just finished; an empty queue makes
                // removeFirst throw NoSuchElementException.
                requests.removeFirst()
                val next = requests.peekFirst() as MraidRequest?

                Logger.log(Log.DEBUG, "h", "Request finished. Queue size: " + requests.size)

                if (next != null) {
                    // The next request's remaining counter is reset to its URL count before its
                    // finished task is posted to its own handler.
                    next.remaining = next.urls.size
                    next.handler.post(next.finishedTask)
                }
            }
            2 -> {
                val webView = target as MraidWebView
                val rect = argument as Rect
                // Fills the caller's Rect with the content view's visible bounds; the boolean
                // result is ignored.
                webView.contentView.getGlobalVisibleRect(rect)
            }
            3 -> {
                val webView = target as MraidWebView
                val script = argument as String
                webView.jsBridge.runScript(script)
            }
            15 -> {
                // This branch and the other InMobi ids only cast target and argument and pass them
                // to a static call; all work happens in the called method.
                A7_2.a(target, argument as A7_2)
            }
            19 -> {
                H5_2.a(target as H5_2, argument as m8_2)
            }
            21 -> {
                N8_2.a(target as b8, argument as e8_2)
            }
            28 -> {
                f1_2.b(target as com.inmobi.media.k_2, argument as String)
            }
            16 -> {
                E0_2.a(target as Context, argument as E0_2)
            }
            24 -> {
                Q6_2.a(target as P1_2, argument as Q6_2)
            }
            25 -> {
                R5_2.a(target as LinkedHashMap<*, *>, argument as N5_2)
            }
            20 -> {
                M5.a(target as M5, argument as R1_2)
            }
            26 -> {
                V0_2.a(target as Context, argument as V0_2)
            }
            17 -> {
                E0_2.a(target as E0_2, argument as JSONObject)
            }
            18 -> {
                E0_2.a(target as E0_2, argument as Xb)
            }
            22 -> {
                O0_2.a(target as O0_2, argument as ApplicationExitInfo)
            }
            23 -> {
                Pa_2.a(target as Pa_2, argument as Sa_2)
            }
            27 -> {
                V9_2.a(target as (Any?) -> Unit, argument as U9_2)
            }
            4 -> {
                // load runs on whichever thread runs this task; any Throwable is sent as task 5 to
                // the main thread rather than thrown here.
                val unit = target as InMobiBiddingUnit
                val context = argument as Context
                try {
                    (unit.agent as InMobiBiddingUnit.BiddingAgent).load(context, unit)
                } catch (error: Throwable) {
                    SdkExecutor.runOnMain(
                        MultiTaskRunnable(
                            5,
                            unit, error
                        )
                    )
                }
            }
            5 -> {
                val unit = target as InMobiBiddingUnit
                val error = argument as Throwable
                // Only the error's toString text reaches the unit.
                unit.reportError(error.toString())
            }
            6 -> {
                val campaigns = target as List<Campaign>
                val adapter = argument as MintegralAdapter
                // Only the first campaign is used, so the list must not be empty. The adapter's
                // pending value is handed to the new ad before being cleared.
                val ad = MintegralCampaignAd(campaigns.get(0), adapter.pending, adapter)
                adapter.pending = null
                adapter.view = ad.createView(adapter, adapter.size)
                // currentAd changes only when view creation produced a view; otherwise the
                // previous ad stays current.
                if (adapter.view != null) adapter.currentAd = ad
            }
            7 -> {
                val controller = target as ConsentFlowController
                val request = argument as ConsentFlowRequest
                // The pending request is cleared before any outcome, so each exit path below
                // leaves it null.
                controller.pendingRequest = null
                val platform = controller.platform
                if (platform != null) {
                    // When a platform already exists, the request finishes with status 13 and no
                    // new platform is created.
                    controller.finish(13, request.ad as ExchangeAd?)
                    return
                }
                // In state 0 the controller moves to state 5. It finishes with 5 if consent is
                // required and 4 if not, and stores that status as lastStatus.
                if (controller.state == 0) {
                    controller.setState(5, null)
                    val status = if (ServiceLocator.consent.isConsentRequired()) 5 else 4
                    controller.lastStatus = status
                    controller.finish(status, request.ad as ExchangeAd?)
                    return
                }

                val app = ServiceLocator.contextService.application as Application?
                if (app == null) {
                    // Without an Application, state and result are both 12.
                    controller.setState(12, null)
                    controller.finish(12, request.ad as ExchangeAd?)
                    return
                }
                // Google UMP is used only when its classes are present; otherwise a simple GDPR platform
                val platformCreated: ConsentPlatform = run create@{
                    // Google UMP is tried only in state 2. If createGoogle throws, the error is
                    // logged and creation falls through to SimpleGdprPlatform.
                    if (controller.state == 2) {
                        if (LayoutUtils.findClass("com.google.android.ump.UserMessagingPlatform") != null) {
                            if (ServiceLocator.debugMode) {
                                Log.println(Log.DEBUG, "CAS.AI",
                                    "Consent Flow: Create Google User Messaging platform")
                            }
                            try {
                                return@create ConsentPlatformFactory.createGoogle(app)
                            } catch (error: Exception) {
                                Log.println(Log.ERROR, "CAS.AI", "Consent Flow: Failed: $error")
                            }
                        }
                        if (ServiceLocator.debugMode) {
                            Log.println(Log.DEBUG, "CAS.AI",
                                "Consent Flow: Google User Messaging platform not included in build")
                        }
                    }
                    if (ServiceLocator.debugMode) {
                        Log.println(Log.DEBUG, "CAS.AI", "Consent Flow: Create Simple GDPR platform")
                    }
                    SimpleGdprPlatform()
                }
                // The platform gets the request's ad and mode and state 3. It is stored on the
                // controller before being scheduled, so the controller already holds it when it
                // runs.
                platformCreated.pending = null
                platformCreated.ad = request.ad as ExchangeAd?
                platformCreated.mode = request.mode
                platformCreated.state = 3
                controller.platform = platformCreated
                controller.platformCreated = true

                // A delay of 0 schedules the platform as soon as the background queue allows.
                SdkExecutor.backgroundQueue.schedule(0, platformCreated)
            }
            8 -> {
                val loader = target as ContentAdLoader
                val error = argument as Throwable
                // The unit is read once, so the same unit is both reported as failed and finished.
                val unit = loader.unit
                loader.manager.onUnitFailed(unit, error)
                loader.finishUnit(unit)
            }
            9 -> {
                val agent = target as AdAgent
                val activity = argument as Activity
                try {
                    // Any Throwable from showAd, checked or not, becomes a show failure instead of
                    // escaping to the executing thread.
                    agent.showAd(activity)
                } catch (error: Throwable) {
                    agent.onAdFailedToShow(error)
                }
            }
            11 -> {
                val manager = target as IntegrationManager
                val info = argument as IntegrationInfo
                manager.update(info)
            }
            12 -> {
                val adapter = target as MediationAdapter
                val error = argument as String?
                val name = adapter.adapterName
                // A null error means success: init state becomes 0 and any earlier error is
                // cleared.
                if (error == null) {
                    if (ServiceLocator.debugMode) {
                        Log.println(Log.DEBUG, "CAS.AI", "Initialization [$name] Successes")
                    }
                    adapter.initState = 0
                    adapter.initError = null
                }

                // isInitialized is checked even after success. If it is still false, the error
                // text or the fixed message is logged and stored with state 52, and an
                // InitTimeoutTask is posted to run after 30000 ms.
                if (!adapter.isInitialized) {
                    val message = error
                        ?: "Adapter logic error. Override isInitialized is wrong!"
                    Log.println(Log.ERROR, "CAS.AI", "Initialization [$name] $message")
                    adapter.initState = 52
                    adapter.initError = message

                    SdkExecutor.postDelayed(30000, InitTimeoutTask(2, adapter))
                }

                // finishInit runs in every case, but the callback is dropped only on success, so a
                // failed adapter keeps it.
                adapter.finishInit()
                if (error == null) adapter.initCallback = null
            }
            10 -> {
                val app = target as App
                val appOpenAd = argument as AppOpenAdImpl
                // Config is read from the app only when bit 1 of initFlags is not set.
                if ((ServiceLocator.initFlags and 1) != 1) {
                    ServiceLocator.applyConfig(ServiceLocator.readConfig(app))
                }
                BitFlags.add(BitFlags.from(ServiceLocator.contextService.getFlags()), 64)
                // App open ads depend on the adapter named "AdMob"; without it the ad fails at
                // once with AdErrorResult(6).
                val adapter = ServiceLocator.adapters.findAdapter("AdMob")
                if (adapter != null) {
                    adapter.initialize(appOpenAd)
                } else {
                    Log.println(Log.WARN, "CAS.AI", "AppOpenAd: Google Ads adapter not integrated")
                    appOpenAd.fail(AdErrorResult(6))
                }
            }
            13 -> {
                val validator = target as com.google.android.material.datepicker.g_2
                val pattern = argument as String
                // Spaces in the pattern and in the example date become no-break spaces, so the
                // error text does not wrap inside them.
                val nbsp = '\u00a0'
                val inputLayout = validator.b
                val context = inputLayout.context
                val errorTitle = context.getString(R.string.mtrl_picker_invalid_format)
                val errorRange = String.format(context.getString(R.string.mtrl_picker_invalid_format_use),
                    pattern.replace(' ', nbsp)
                )
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                val current = G_2.f().timeInMillis

                // The error spans three lines: the invalid-format title, the hint naming the
                // pattern, and an example formatted by validator.d from the timestamp read above.
                inputLayout.error = errorTitle + "\n" + errorRange + "\n" +
                        String.format(example, validator.d.format(Date(current)).replace(' ', nbsp))
                validator.a()
            }
            14 -> {
                // Casts and forwards to a static InMobiBanner method; the lambda is passed on
                // uncalled here.
                InMobiBanner.a(target as InMobiBanner, argument as () -> Unit)
            }
            else -> {
                // Any id outside 0 to 28 lands here, and the casts fail unless the objects match
                // these types.
                h2.a(target as V1_2, argument as N4_2)
            }
        }
    }
}
