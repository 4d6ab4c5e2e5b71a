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
import android.view.View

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
 * Runs one of several tasks chosen by taskId. Each branch casts target and argument to its own
 * types, so a mismatched pair throws ClassCastException from run(). Any id without its own branch
 * falls to the else branch.
 */
class MultiTaskRunnable(
    val taskId: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskId) {
            0 -> {
                val vastView = argument as VideoCreativeView
                val tracker = target as VideoPositionTracker
                try {
                    // Without a player view there is nothing to track.
                    val videoPlayer: VideoPlayer = vastView.videoPlayerView ?: return
                    val currentPosition = (videoPlayer as VideoPlayerView).currentPosition
                    val vastDuration = tracker.vastDuration
                    val videoDuration = tracker.videoDuration

                    // -1 turns off the VAST limit. Once the position reaches it, the player is
                    // interrupted and released, and the position is still recorded below.
                    if (vastDuration != -1L && currentPosition >= vastDuration) {
                        Logger.log(Log.DEBUG, VideoCreativeView::class.java.name,
                            "VAST duration reached, video interrupted. VAST duration:" +
                                    tracker.vastDuration + " ms, Video duration: "
                                    + videoDuration + " ms"
                        )
                        videoPlayer.interrupt()
                        videoPlayer.playerController.release()
                    }

                    // A position of zero after a positive one is taken as the end of playback. The
                    // full video duration is stored instead of 0, so the last position never drops
                    // back.
                    if (currentPosition == 0L && tracker.lastPosition > 0L) {
                        tracker.lastPosition = videoDuration
                        return
                    }
                    tracker.lastPosition = currentPosition
                } catch (error: Exception) {
                    // Failures here are only logged, never rethrown, so a broken player cannot
                    // crash the posting thread.
                    com.bykv.vk.openvk.preload.geckox.d.j.r(error,
                        StringBuilder("Getting currentPosition from VideoCreativeView  failed: "), "b")
                }
            }
            1 -> {
                val of = target as MraidWebView
                val domDisplay = of.context
                val calc = of.calculator
                // With no context the screen rects keep their earlier values.
                if (domDisplay != null) {
                    val metrics = domDisplay.resources.displayMetrics
                    val screenWidth = metrics.widthPixels
                    val screenHeight = metrics.heightPixels
                    (calc.screenRect as Rect).set(0, 0, screenWidth, screenHeight)
                    calc.calculate(calc.screenRect, calc.screenSize as Rect)
                }
                // One array is reused for every getLocationOnScreen call, and each call overwrites
                // it.
                val location = IntArray(2)
                val anchor = of.anchorView()
                // With no anchor the max rect is not recalculated and keeps its earlier value,
                // which setMaxSize and maxSize then reuse.
                if (anchor != null) {
                    anchor.getLocationOnScreen(location)
                    val left = location[0]
                    val top = location[1]
                    val width = anchor.width
                    val height = anchor.height
                    (calc.viewRect as Rect).set(left, top, left + width, top + height)
                    calc.calculate(calc.viewRect, calc.maxRect as Rect)
                }
                val content = of.contentView
                content.getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                val width = content.width
                val height = content.height
                val currentRect = calc.currentRect as Rect
                currentRect.set(left, top, left + width, top + height)
                val currentPosition = calc.currentPosition as Rect
                calc.calculate(currentRect, currentPosition)
                val container = of.defaultView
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
                // maxSize keeps only the size, at origin 0,0. For example, a max rect of (0, 50,
                // 1080, 1920) gives maxSize (0, 0, 1080, 1870).
                calc.maxSize = Rect(0, 0, maxRect.width(), maxRect.height())
                val mraid = of.jsBridge
                // A fixed US locale keeps the %d numbers in ASCII digits whatever the device
                // locale is, so the JavaScript always parses them.
                val locale = Locale.US
                val screenSize = calc.screenSize as Rect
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
                val sizeRect = calc.currentRect
                mraid.evaluate(String.format(locale, "mraid.onSizeChange(%d, %d);",
                    sizeRect.width(),
                    sizeRect.height()
                ))

                // The completion callback runs after every MRAID property update above has been
                // sent.
                val onComplete = argument as Runnable?
                onComplete?.run()

                // The head of the queue is assumed to be the request that just finished, so it is
                // removed before the next is looked at. An empty queue makes removeFirst throw
                // NoSuchElementException.
                val queue = of.requestQueue
                val requests = queue.queue as LinkedList<*>
                requests.removeFirst()
                val next = requests.peekFirst() as MraidRequest?

                Logger.log(Log.DEBUG, "h", "Request finished. Queue size: " + requests.size)

                if (next != null) {
                    // The counter is reset to the number of URLs before the next request's
                    // finished task is posted, so the next run counts down from the full count.
                    next.remaining = next.urls.size
                    next.handler.post(next.finishedTask)
                }
            }
            2 -> {
                val of = target as MraidWebView
                val rect = argument as Rect
                val view: View = of.contentView
                // The visible rect is written into the caller's Rect, and the result goes back
                // through the argument.
                view.getGlobalVisibleRect(rect)
            }
            3 -> {
                val of = target as MraidWebView
                val script = argument as String
                val mraid = of.jsBridge
                mraid.runScript(script)
            }
            15 -> {
                val json = argument as A7_2
                A7_2.a(target, json)
            }
            19 -> {
                val of = target as H5_2
                val json = argument as m8_2
                H5_2.a(of, json)
            }
            21 -> {
                val of = target as b8
                val json = argument as e8_2
                N8_2.a(of, json)
            }
            28 -> {
                val of = target as com.inmobi.media.k_2
                val json = argument as String
                f1_2.b(of, json)
            }
            16 -> {
                val of = target as Context
                val json = argument as E0_2
                E0_2.a(of, json)
            }
            24 -> {
                val of = target as P1_2
                val json = argument as Q6_2
                Q6_2.a(of, json)
            }
            25 -> {
                val of = target as LinkedHashMap<*, *>
                val json = argument as N5_2
                R5_2.a(of, json)
            }
            20 -> {
                val of = target as M5
                val json = argument as R1_2
                M5.a(of, json)
            }
            26 -> {
                val of = target as Context
                val json = argument as V0_2
                V0_2.a(of, json)
            }
            17 -> {
                val of = target as E0_2
                val json = argument as JSONObject
                E0_2.a(of, json)
            }
            18 -> {
                val of = target as E0_2
                val json = argument as Xb
                E0_2.a(of, json)
            }
            22 -> {
                val of = target as O0_2
                val json = argument as ApplicationExitInfo
                O0_2.a(of, json)
            }
            23 -> {
                val of = target as Pa_2
                val json = argument as Sa_2
                Pa_2.a(of, json)
            }
            27 -> {
                val of = target as (Any?) -> Unit
                val json = argument as U9_2
                V9_2.a(of, json)
            }
            4 -> {
                val of = target as InMobiBiddingUnit
                val obtainActivity = argument as Context
                try {
                    (of.agent as InMobiBiddingUnit.BiddingAgent).load(obtainActivity, of)
                } catch (error: Throwable) {
                    // A load failure is reported on the main thread through task 5 rather than in
                    // this thread.
                    SdkExecutor.runOnMain(
                        MultiTaskRunnable(
                            5,
                            of, error
                        )
                    )
                }
            }
            5 -> {
                val of = target as InMobiBiddingUnit
                val error = argument as Throwable
                of.reportError(error.toString())
            }
            6 -> {
                val of = target as List<Campaign>
                val adapterHolder = argument as MintegralAdapter
                // Only the first campaign is used, and an empty list throws
                // IndexOutOfBoundsException. The pending value is handed to the ad and then
                // cleared.
                val ad = MintegralCampaignAd(of.get(0), adapterHolder.pending, adapterHolder)
                adapterHolder.pending = null
                adapterHolder.view = ad.createView(adapterHolder, adapterHolder.size)
                // currentAd is replaced only when a view was created, so a failed view keeps the
                // previous ad.
                if (adapterHolder.view != null) adapterHolder.currentAd = ad
            }
            7 -> {
                val of = target as ConsentFlowController
                val request = argument as ConsentFlowRequest
                // The pending request is cleared before any outcome, so every path below ends it.
                of.pendingRequest = null
                val platform = of.platform
                if (platform != null) {
                    // If a platform already exists, the request ends with status 13 and no new
                    // platform is made.
                    of.finish(13, request.ad as ExchangeAd?)
                    return
                }
                if (of.state == 0) {
                    of.setState(5, null)
                    // In state 0 the flow ends at once: status 5 if consent is required, otherwise
                    // 4.
                    val status = if (ServiceLocator.consent.isConsentRequired()) 5 else 4
                    of.lastStatus = status
                    of.finish(status, request.ad as ExchangeAd?)
                    return
                }

                val app = ServiceLocator.contextService.application as Application?
                if (app == null) {
                    // Without an Application no platform can be built, so both state and result
                    // become 12.
                    of.setState(12, null)
                    of.finish(12, request.ad as ExchangeAd?)
                    return
                }
                // Google UMP is used only when its classes are present; otherwise a simple GDPR platform
                val platformCreated: ConsentPlatform = run create@{
                    if (of.state == 2) {
                        // The UMP class is looked up by name so the build works without that
                        // library. If creating it fails, the simple GDPR platform is used instead.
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
                platformCreated.pending = null
                platformCreated.ad = request.ad as ExchangeAd?
                platformCreated.mode = request.mode
                platformCreated.state = 3
                of.platform = platformCreated
                of.platformCreated = true

                // The new platform is scheduled on the background queue with no delay, after it is
                // stored on the controller.
                SdkExecutor.backgroundQueue.schedule(0, platformCreated)
            }
            8 -> {
                val of = target as ContentAdLoader
                val error = argument as Throwable
                val unit = of.unit
                // The failure is reported before the unit is finished, so the manager sees it
                // while the unit is still current.
                of.manager.onUnitFailed(unit, error)
                of.finishUnit(unit)
            }
            9 -> {
                val agent = target as AdAgent
                val activity = argument as Activity
                try {
                    // Any throwable from showing goes to onAdFailedToShow instead of escaping the
                    // runnable.
                    agent.showAd(activity)
                } catch (error: Throwable) {
                    agent.onAdFailedToShow(error)
                }
            }
            11 -> {
                val of = target as IntegrationManager
                val info = argument as IntegrationInfo
                of.update(info)
            }
            12 -> {
                val of = target as MediationAdapter
                val error = argument as String?
                val name = of.adapterName
                // A null error means success, which clears the earlier state and error.
                if (error == null) {
                    if (ServiceLocator.debugMode) {
                        Log.println(Log.DEBUG, "CAS.AI", "Initialization [$name] Successes")
                    }
                    of.initState = 0
                    of.initError = null
                }

                // This check also runs on success. An adapter that still reports not initialized
                // gets error state 52, and a retry task is posted after 30000 ms (30 s).
                if (!of.isInitialized) {
                    val message = error
                        ?: "Adapter logic error. Override isInitialized is wrong!"
                    Log.println(Log.ERROR, "CAS.AI", "Initialization [$name] $message")
                    of.initState = 52
                    of.initError = message

                    SdkExecutor.postDelayed(30000, InitTimeoutTask(2, of))
                }

                // finishInit always runs, but the callback is dropped only on success, so a failed
                // adapter keeps it.
                of.finishInit()
                if (error == null) of.initCallback = null
            }
            10 -> {
                val app = target as App
                val of = argument as AppOpenAdImpl
                // Config is read here only when bit 1 of the init flags is not already set.
                if ((ServiceLocator.initFlags and 1) != 1) {
                    ServiceLocator.applyConfig(ServiceLocator.readConfig(app))
                }
                BitFlags.add(BitFlags.from(ServiceLocator.contextService.getFlags()), 64)
                val adapter = ServiceLocator.adapters.findAdapter("AdMob")
                if (adapter != null) {
                    adapter.initialize(of)
                } else {
                    Log.println(Log.WARN, "CAS.AI", "AppOpenAd: Google Ads adapter not integrated")
                    // Without the AdMob adapter the ad fails at once with error 6.
                    of.fail(AdErrorResult(6))
                }
            }
            13 -> {
                val of = target as com.google.android.material.datepicker.g_2
                val picker = argument as String
                val nbsp = '\u00a0'
                val inputLayout = of.b
                val context = inputLayout.context
                val errorTitle = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces become non-breaking spaces so the range and the date are not wrapped in
                // the middle of a value.
                val errorRange = String.format(context.getString(R.string.mtrl_picker_invalid_format_use),
                    picker.replace(' ', nbsp)
                )
                val today = context.getString(R.string.mtrl_picker_invalid_format_example)
                val current = G_2.f().timeInMillis

                inputLayout.error = errorTitle + "\n" + errorRange + "\n" +
                        String.format(today, of.d.format(Date(current)).replace(' ', nbsp))
                of.a()
            }
            14 -> {
                val of = target as InMobiBanner
                val creative = argument as () -> Unit
                InMobiBanner.a(of, creative)
            }
            else -> {
                val of = target as V1_2
                val json = argument as N4_2
                h2.a(of, json)
            }
        }
    }
}
