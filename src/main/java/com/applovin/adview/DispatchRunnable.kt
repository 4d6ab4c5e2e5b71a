/*
 * Runs one posted task per instance: the kind number given at construction picks a branch in
 * run(), and target is cast to the type that branch expects. Most branches pass the cast target to
 * a single method, or fill a native ad's content builder from its loaded ad object. The longest
 * branch, kind 13, measures how much of an ad view is on screen. It then decides visibility,
 * notifies the holder's listener, and posts the holder's stored task again after 200 ms until all
 * trackers report done. Instances also schedule each other: kind 19 posts a new kind 14 task, and
 * kind 13 posts the task kept in its holder. Other branches handle a timeout, browser button
 * states, a return-to-app interstitial check on resume and a public IP lookup.
 */
package com.applovin.adview

import ads.AdType
import callbacks.PendingCallback
import enums.Ordinals
import app.utils.FragmentUtils
import com.velvovik.internal.services.ServiceLocator
import sorting.DispatchComparator
import tracking.DelayedClickHolder
import ui.RenderState
import util.ExposureCalculator
import util.LayoutUtils
import util.Logger
import helpers.NavigationHelper
import common.Analytics
import views.InterstitialViewHolder

import android.app.Application
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView

import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.b_2
import com.applovin.impl.sdk.f_2
import com.applovin.impl.sdk.k_2
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.apps.fluity.dolli.R
import com.bykv.vk.openvk.preload.geckox.d.j
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.velvovik.adapters.bigo.e_2
import com.velvovik.adapters.exchange.rendering.models.c_2
import com.velvovik.adapters.exchange.rendering.utils.helpers.d_2
import com.velvovik.adapters.exchange.rendering.views.browser.AdBrowserActivity
import com.velvovik.internal.services.m_2
import com.unity3d.mediation.banner.LevelPlayBannerAdView

import java.lang.ref.WeakReference
import java.net.URL
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Collections
import java.util.regex.Pattern

import sg.bigo.ads.api.NativeAd

/**
 * This runs one of many actions chosen by `kind` on the object `target`, so one Runnable type
 * serves many posted tasks. The cast in each branch must match the kind, or a ClassCastException
 * is thrown.
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    constructor(target: Any?, comparable: Comparable<*>?, kind: Int) :
            this(target, kind)

    override fun run() {
        // Any kind not listed, including negative values and values above 28, falls into the final
        // else branch. That branch performs a blocking network lookup, so an unexpected kind does
        // not fail here.
        when (kind) {
            // Kinds 0 to 10 each pass the cast target to one static method and add no logic of
            // their own in this class.
            0 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            1 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            2 -> MaxAdViewImpl.i(target as MaxAdViewImpl)
            3 -> MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            4 -> MaxFullscreenAdImpl.b_2.e(target as MaxFullscreenAdImpl.b_2)
            5 -> b_2.a(target as b_2)
            6 -> f_2.a(target as f_2)
            7 -> k_2.b(target as k_2)
            8 -> com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
            9 -> MaxNativeAdView.c(target as MaxNativeAdView)
            10 -> MaxAdPlacer.c(target as MaxAdPlacer)

            // When ad.s is not a NativeAd, the as? cast yields null and the branch does nothing,
            // leaving t and u untouched.
            11 -> {
                val ad = target as e_2
                val nativeAd = ad.s as? NativeAd
                if (nativeAd != null) {
                    val builder = com.velvovik.adapters.bigo.f_2()
                    builder.q = nativeAd
                    builder.a = nativeAd.title
                    builder.b = nativeAd.description
                    builder.c = nativeAd.callToAction
                    // The warning text is used when non-empty. Otherwise the advertiser name is
                    // used, or null when that is empty too. Example: warning "" and advertiser "X"
                    // gives "X"; both empty gives null.
                    builder.i_3 = nativeAd.warning
                        .ifEmpty { nativeAd.advertiser.takeIf { it.isNotEmpty() } }
                    // True only when the creative type equals VIDEO; every other type leaves the
                    // flag false.
                    builder.l = nativeAd.creativeType == NativeAd.CreativeType.VIDEO
                    if (nativeAd.hasIcon()) {
                        // When an icon exists, a transparent drawable is set here instead of any
                        // icon image.
                        builder.d = ColorDrawable(Color.TRANSPARENT)
                    }
                    builder.p = 0
                    // The result of builder.d is stored in t first. The builder is kept in u only
                    // when that result is non-null, so a failed build leaves u as it was.
                    ad.t = builder.d(ad, ad.size)
                    if (ad.t != null) {
                        ad.u = builder
                    }
                }
            }

            12 -> {
                val creativeFactory = target as com.velvovik.adapters.exchange.rendering.loading.b_2
                // Acts as a timeout. Unless g already holds 3, g is set to 4 and an error is
                // passed to d.a. When g is 3, the task does nothing.
                if (creativeFactory.g != 3) {
                    creativeFactory.g = 4
                    val error = com.velvovik.adapters.exchange.api.exceptions.a_2(
                        "SDK internal error",
                        "Creative factory Timeout"
                    )
                    creativeFactory.d.a(error)
                }
            }

            // One pass of the repeating visibility check. It measures exposure per tracker,
            // reports to the listener, then decides whether to post the next pass.
            13 -> {
                val delayedClick = target as DelayedClickHolder
                val weakView = delayedClick.viewReference as WeakReference<*>
                // When the view has been collected, the final else stops the holder and no further
                // pass is posted.
                val view = weakView.get() as View?

                if (view != null) {
                    val trackers = delayedClick.trackers as ArrayList<d_2>
                    // With an empty tracker list, all() is true, so a holder that is not
                    // continuous returns here without measuring.
                    val clicksEnded =
                        trackers.all { it.b.c }

                    val continuous = delayedClick.isContinuous

                    if (clicksEnded && !continuous) {
                        return
                    }
                    trackers.forEach { item ->

                        delayedClick.isScheduled = false
                        val exposureController = item.c
                        exposureController.viewReference = WeakReference<View>(view)
                        var collapsed = false
                        // Default result: zero exposure with an empty rect. It is kept when the
                        // view is hidden, unfocused or fully transparent, or when visitParent
                        // returns false.
                        var exposure = com.velvovik.adapters.exchange.rendering.utils.exposure.a_2()
                        exposure.a = 0f
                        exposure.b = Rect()
                        exposure.c = null
                        view.getDrawingRect(exposureController.visibleRect as Rect)
                        // Emptied each pass so obstruction rects from an earlier pass are not
                        // reused.
                        val obstructions = exposureController.obstructions as ArrayList<Rect>
                        obstructions.clear()
                        // Measuring happens only for a view that is shown, has window focus and
                        // has non-zero alpha; otherwise the default result stands.
                        if (view.isShown && view.hasWindowFocus() && view.alpha != 0.0f) {
                            val viewGroup = view.parent as ViewGroup?

                            val isRoot = exposureController.visitParent(viewGroup, view)
                            // A copy taken after visitParent, compared below to tell whether
                            // cutting out obstructions changed the bounds.
                            val prevDrawRect = Rect(exposureController.visibleRect as Rect)
                            // An empty rect skips the subtraction, so collapsed stays false and
                            // the zero exposure is kept.
                            if (!prevDrawRect.isEmpty) {
                                var array = ArrayList<Rect>()
                                var output = ArrayList<Rect>()
                                var fullyCovered = false
                                array.add(exposureController.visibleRect as Rect)

                                // Each obstruction is cut out of the current pieces. splitRects in
                                // mode 0 reads array and the code takes output as the pieces left.
                                // The two lists then swap roles, so the next obstruction works on
                                // what remains.
                                for (r in obstructions) {
                                    ExposureCalculator.splitRects(r, array, output, 0)
                                    array.clear()
                                    // No pieces left means the obstructions cover the whole rect.
                                    // visibleRect becomes empty and collapsed stays false, so no
                                    // exposure is computed.
                                    if (output.isEmpty()) {
                                        exposureController.visibleRect = Rect()
                                        fullyCovered = true
                                        break
                                    }
                                    val swapArray = array
                                    array = output
                                    output = swapArray
                                }
                                if (!fullyCovered) {
                                    // Bounds of the parts that are left visible
                                    var union = Rect()
                                    // The first piece is taken as is and later pieces are unioned
                                    // into it, which changes that piece object. Example:
                                    // (0,0,100,50) and (0,60,100,100) give (0,0,100,100).
                                    for (i in array.indices) {
                                        if (i == 0) {
                                            union = array[i]
                                        } else {
                                            union.union(array[i])
                                        }
                                    }
                                    // With no obstructions, the only piece is visibleRect itself,
                                    // which equals the copy, so the bounds and list stay
                                    // unchanged.
                                    if (prevDrawRect != union) {
                                        exposureController.visibleRect = union
                                        // Drop obstructions outside the new bounds and clip the others to them
                                        val length = obstructions.size
                                        var offset = 0
                                        var i = 0
                                        // Compacts the list in place: offset counts dropped
                                        // entries and kept entries move down by offset. Example: A
                                        // (outside), B (inside), C (partly inside) gives offset 1,
                                        // B at index 0 and C's clipped part at index 1; the last
                                        // slot is then removed.
                                        while (i < length) {
                                            val r = obstructions[i]
                                            val clipped = Rect(union)
                                            if (clipped.intersect(r)) {
                                                if (!union.contains(r)) {
                                                    obstructions[i - offset] = clipped
                                                } else if (offset > 0) {
                                                    obstructions[i - offset] = r
                                                }
                                            } else {
                                                offset++
                                            }
                                            i++
                                        }
                                        if (offset > 0) {
                                            val start = length - offset
                                            obstructions.subList(
                                                start,
                                                offset + start
                                            ).clear()
                                        }
                                    }
                                    // Set whenever some visible part remains, whether or not the
                                    // bounds changed.
                                    collapsed = true
                                }
                            }
                            Logger.log(2, "b", "exposure: visitParent $isRoot collapseBox $collapsed")
                            // The exposure is computed only when visitParent returned true and a
                            // visible part remains.
                            if (isRoot && collapsed) {
                                val resultList: ArrayList<Rect>
                                if (obstructions.isEmpty()) {
                                    resultList = ArrayList<Rect>()
                                } else {
                                    // The obstructions are turned into a set of rects that do not
                                    // overlap, so summing their areas never counts a pixel twice.
                                    // The loop sorts, takes the first rect, and lets `splitRects`
                                    // in mode 1 write what remains of the others into
                                    // `splitOutput`. A fresh empty list becomes the next output.
                                    var remaining = ArrayList<Rect>(obstructions)
                                    var splitOutput = ArrayList<Rect>()
                                    resultList = ArrayList<Rect>()
                                    val sortVertical = DispatchComparator(14)
                                    // Each round adds exactly one rect to resultList. The loop
                                    // ends only when splitRects leaves nothing in its output.
                                    while (remaining.size > 0) {
                                        Collections.sort(remaining, sortVertical)
                                        val r = remaining[0]
                                        resultList.add(r)
                                        ExposureCalculator.splitRects(r, remaining, splitOutput, 1)
                                        val swapArray = ArrayList<Rect>(remaining)
                                        swapArray.clear()
                                        remaining = splitOutput
                                        splitOutput = swapArray
                                    }
                                }
                                // Fraction = (visible rect area − sum of the non-overlapping
                                // obstruction areas) / full view area. Example: a 100x100 view, a
                                // 100x50 visible rect and one 20x10 obstruction give (5000 − 200)
                                // / 10000 = 0.48. A zero-size view makes this a float division by
                                // 0, giving NaN or infinity rather than an exception.
                                val viewArea = (view.height * view.width).toFloat()
                                val visibleBounds = exposureController.visibleRect as Rect
                                val visibleBoundsArea = (visibleBounds.height() * visibleBounds.width()).toFloat()
                                var coveredArea = 0f
                                for (rect in resultList) {
                                    coveredArea += (rect.height() * rect.width()).toFloat()
                                }
                                exposure = com.velvovik.adapters.exchange.rendering.utils.exposure.a_2()
                                exposure.a = ((visibleBoundsArea - coveredArea) / viewArea)
                                exposure.b = exposureController.visibleRect as Rect
                                exposure.c = resultList
                            }
                        }

                        Logger.log(2, item.a, exposure.toString())
                        val visibilityTask = item.b
                        val isT1 = Ordinals.equal(1, 1)
                        val newVisible: Boolean
                        val exposurePart = exposure.a
                        val threshold = visibilityTask.b
                        // Two measures share threshold b. If neither Ordinals check holds, the
                        // fraction as a percentage is compared, so 0.48 gives 48, which meets a
                        // threshold of 40. Otherwise the on-screen area in dp squared is compared.
                        if (!isT1 && !Ordinals.equal(1, 6)) {
                            newVisible = exposurePart * 100.0f >= threshold
                        } else if (view.isShown && view.hasWindowFocus() && view.getGlobalVisibleRect(item.d)) {
                            val parent = view.parent
                            // Requires a grandparent and a non-zero size. item.d holds the global
                            // visible rect filled by the call above.
                            if (parent != null && parent.parent != null
                                && view.width > 0 && view.height > 0
                            ) {
                                val widthDp = NavigationHelper.pxToDp(view.context, item.d.width().toFloat())
                                val heightDp = NavigationHelper.pxToDp(view.context, item.d.height().toFloat())
                                // Example: a visible rect of 300 by 250 dp gives 75000, which is
                                // then compared with the threshold.
                                newVisible = (heightDp * widthDp).toLong() >= threshold
                            } else {
                                newVisible = false
                            }
                        } else {
                            newVisible = false
                        }
                        val visibilityEvent: Boolean
                        if (newVisible) {
                            // d records when the view first counted as visible, with
                            // Long.MIN_VALUE meaning not started. This branch never sets it back
                            // to Long.MIN_VALUE when the view turns invisible.
                            if (visibilityTask.d == Long.MIN_VALUE) {
                                visibilityTask.d = SystemClock.uptimeMillis()
                            }
                            // The event is true only on the first pass after the view has stayed
                            // visible for at least a milliseconds. c then latches true so it does
                            // not repeat. Example: d = 1000, a = 1000 and now = 2000 fires it
                            // once.
                            if (visibilityTask.d != Long.MIN_VALUE
                                && SystemClock.uptimeMillis() - visibilityTask.d >= visibilityTask.a
                            ) {
                                visibilityEvent = !visibilityTask.c
                                visibilityTask.c = true
                            } else {
                                visibilityEvent = false
                            }
                        } else {
                            visibilityEvent = false
                        }
                        val feeds = com.velvovik.adapters.exchange.rendering.models.internal.f_2(
                            exposure,
                            newVisible,
                            visibilityEvent
                        )
                        val updateVisible = feeds.c
                        val visible = feeds.b
                        val ad = delayedClick.listener as com.velvovik.adapters.exchange.api.rendering.ListenerDispatcher?
                        if (ad != null) {
                            // The listener's kind chooses how visibility is applied: 1, 3, or any
                            // other value.
                            when (ad.kind) {
                                1 -> {
                                    val banner = ad.target as com.velvovik.adapters.exchange.api.rendering.h_2

                                    val state = banner.j_3
                                    // When visible and j_3 is 2, j_3 becomes 3 and b.h() runs. In
                                    // every other case, c(visible) is called.
                                    if (visible && state == 2) {
                                        if (state != 2) {
                                            Logger.log(3, "e", "play() can't play " + j.D(state))
                                        } else {
                                            banner.j_3 = 3
                                            banner.b.h()
                                        }
                                        Logger.log(3, "e", "handleVisibilityChange: auto show " + j.D(banner.j_3))
                                    } else {
                                        banner.c(visible)
                                    }
                                }

                                3 -> {
                                    val adapterAd = ad.target as c_2
                                    // Sent only on the pass where the one-time event fires while
                                    // visible, so it follows the latch on the tracker's c.
                                    if (updateVisible && visible) {
                                        Logger.log(3, "i", "Impression fired")
                                        adapterAd.c.a(com.velvovik.adapters.exchange.rendering.models.e_2.IMPRESSION)
                                    }
                                    (adapterAd.h as com.velvovik.adapters.exchange.rendering.views.webview.d_2)
                                        .onWindowFocusChanged(visible)
                                    val uiController =
                                        (adapterAd.h as com.velvovik.adapters.exchange.rendering.views.webview.d_2).n
                                    if (uiController != null
                                        && uiController.mraidInterface != null
                                    ) {
                                        val mraidIf = uiController.mraidInterface.d
                                        val str = feeds.a.toString()
                                        // The exposure text is sent to the page script only when
                                        // it differs from the last value kept in d.f. That value
                                        // is then updated, so an unchanged exposure causes no
                                        // script call.
                                        if (!TextUtils.equals(str, mraidIf.d.f as String?)) {
                                            mraidIf.e(String.format("mraid.onExposureChange('%1\$s');", str))
                                            mraidIf.d.f = str
                                        }
                                    }
                                }

                                else -> {
                                    val adapterAd = ad.target as com.velvovik.adapters.exchange.rendering.video.j
                                    // On the one-time event, the impression is reported, i.c()
                                    // runs, and then i is cleared.
                                    if (visible && updateVisible) {
                                        val event = com.velvovik.adapters.exchange.rendering.video.g_2.AD_IMPRESSION

                                        adapterAd.j_3.b(event)

                                        adapterAd.i.c()
                                        adapterAd.i = null
                                    }
                                }
                            }
                        }
                    }

                    // Checked again because the loop sets b.c when a tracker's event fires, so
                    // all() can become true during this pass.
                    val allEnded = trackers.all { it.b.c }
                    // && binds tighter than ||, so the pass stops when all trackers are done and
                    // the holder is not continuous, or when a pass is already scheduled. Otherwise
                    // the holder's task is posted 200 ms later and isScheduled blocks a second
                    // post.
                    if (allEnded && !continuous || delayedClick.isScheduled) {
                        return
                    }
                    delayedClick.isScheduled = true
                    (delayedClick.handler as Handler).postDelayed(delayedClick.task as DispatchRunnable, 200L)

                } else delayedClick.stop()
            }
            // Reports a click; kind 19 posts this kind after its own step.
            14 -> (target as c_2).c.a(com.velvovik.adapters.exchange.rendering.models.e_2.CLICK)

            15 -> {
                // The image is replaced with the transparent platform color only when the view
                // reference is non-null.
                val imageView = (target as RenderState).imageView as ImageView?
                if (imageView != null) {
                    imageView.setImageResource(android.R.color.transparent)
                }
            }

            16 -> {
                val controls = target as com.velvovik.adapters.exchange.rendering.views.browser.c_2
                // Back and forward buttons get enabled or disabled backgrounds depending on
                // whether the browser activity's WebView can go back or forward. A null WebView
                // counts as unable.
                val buttonController = controls.j
                if (buttonController == null) {
                    Logger.logError(
                        "b",
                        "updateNavigationButtonsState: Unable to update state. " +
                                "browserControlsEventsListener is null"
                    )
                } else {
                    val rootWebView: WebView? = (buttonController.c as AdBrowserActivity).b
                    if (rootWebView != null && rootWebView.canGoBack()) {
                        controls.c.setBackgroundResource(R.drawable.ad_browser_back_enabled)
                    } else {
                        controls.c.setBackgroundResource(R.drawable.ad_browser_back_disabled)
                    }
                    // Reads controls.j again; it is the same reference checked for null above.
                    val browserWebView = (controls.j.c as AdBrowserActivity).b
                    val canForward = browserWebView != null && browserWebView.canGoForward()
                    if (canForward) {
                        controls.d.setBackgroundResource(R.drawable.ad_browser_forward_enabled)
                    } else {
                        controls.d.setBackgroundResource(R.drawable.ad_browser_forward_disabled)
                    }
                }
            }

            17 -> {
                val holder = target as InterstitialViewHolder
                try {
                    val screen = holder.content as com.velvovik.adapters.exchange.rendering.views.interstitial.d_2
                    // Checked in order: v true shows j_3; otherwise a non-null k is shown;
                    // otherwise r is set to 0. Any exception, including a failed cast, is logged
                    // and not rethrown.
                    if (screen.v) {
                        screen.j_3.setVisibility(View.VISIBLE)
                    } else if (screen.k != null) {
                        screen.k.setVisibility(View.VISIBLE)
                    } else {
                        screen.r = 0
                    }
                } catch (se: Exception) {
                    j.r(se, StringBuilder("Failed to render custom close icon: "), "b")
                }
            }
            18 -> {
                val screen = target as com.velvovik.adapters.exchange.rendering.views.webview.d_2
                try {
                    // A failure in e() is logged with its full stack trace instead of propagating
                    // to the thread that ran this task.
                    screen.e()
                } catch (e: Exception) {
                    val message = "initMraidExpanded failed: " + Log.getStackTraceString(e)
                    Logger.logError(screen.b, message)
                }
            }

            19 -> {
                val impl = target as com.velvovik.adapters.exchange.rendering.views.webview.h_2
                // Acts only when g.f is set. It is cast, d.g.g() runs, then a kind 14 task is
                // posted through h so the click report runs later.
                val screen = impl.g.f
                if (screen != null) {
                    val adapterAd = screen as c_2
                    adapterAd.d.g.g()
                    (adapterAd.h as com.velvovik.adapters.exchange.rendering.views.webview.d_2)
                        .post(DispatchRunnable(adapterAd, 14))
                }
            }

            20 -> (target as LevelPlayBannerAdView).destroy()
            21 -> {
                val ad = target as com.velvovik.adapters.pangle.d_2
                (ad.s as? PAGNativeAd)?.let {
                    val builder = com.velvovik.adapters.pangle.c_2(it, ad)
                    ad.t = builder.d(ad, ad.size)
                }
            }
            22 -> {
                val ad = target as com.velvovik.adapters.vungle.c_2
                ad.u?.let {
                    val builder = com.velvovik.adapters.vungle.d_2()
                    builder.q = it
                    // ifEmpty turns empty strings into null, so blank text fields are stored as
                    // absent. The icon string is parsed to a Uri only when non-empty.
                    builder.a = it.adTitle.ifEmpty { null }
                    builder.b = it.adBodyText.ifEmpty { null }
                    builder.c = it.adCallToActionText.ifEmpty { null }
                    builder.h = it.adStarRating
                    val sponsoredText: String = it.adSponsoredText
                    builder.i_3 = sponsoredText.ifEmpty { null }
                    builder.e = it.appIcon.ifEmpty { null }?.let(Uri::parse)
                    builder.p = 0
                    ad.t = builder.d(ad, ad.size)
                    if (ad.t != null) {
                        // As in kind 11, the builder is kept only when the build result is
                        // non-null.
                        ad.v = builder
                    }
                }
            }
            23 -> LayoutUtils.release((target as com.velvovik.internal.content.a_2).e)
            24 -> {
                val ad = target as com.velvovik.internal.content.ShowAdContent
                // This acts only when this ad is still the current one in `ShowAdContent.current`.
                if (ad == com.velvovik.internal.content.ShowAdContent.current) {
                    // Clears the pending timeout reference before the reset, failure report and
                    // completion steps.
                    com.velvovik.internal.content.ShowAdContent.timeoutTask = null
                    Logger.logWithPrefix(6, ad.manager.tag(), ": Restart launcher activity so impression failed")
                    // This is read before `reset()` and `reportFailure()` run, so `complete()`
                    // receives the value held at this point.
                    val agent = ad.agent
                    ad.reset()
                    ad.reportFailure(0, null)
                    ad.complete(agent)
                }
            }
            25 -> {
                val pending = target as PendingCallback
                // Reports the ad id, clears the active flag, then invokes the callback with false.
                // The cast requires a one-argument function taking Boolean.
                Analytics.report(AdType.AppOpen, pending.adId as String)
                FragmentUtils.isActive = false
                (pending.callback as (Boolean) -> Any?).invoke(false)
            }
            26 -> (target as com.velvovik.internal.impl.d_2).setSelected(true)
            27 -> {
                val application = target as Application
                val services = m_2.a
                // Bit 0 of n decides. When it is clear, b receives a value built from the
                // application; when it is set, nothing runs. Example: n = 2 runs it, n = 3 does
                // not.
                if ((m_2.n and 1) != 1) {
                    services.b(m_2.a(application))
                }
            }
            28 -> {
                val tracker = target as com.velvovik.internal.services.c_2
                // Runs only while c is true and clears it first, so a repeated task is skipped
                // until c is set again. b stores the current wall-clock time.
                if (tracker.c) {
                    tracker.c = false
                    if (m_2.m) {
                        Log.d("CAS.AI", "Activity Resumed")
                    }

                    tracker.b = System.currentTimeMillis()
                    val activity = m_2.h.C()
                    if (activity != null) {
                        val returnToApp = m_2.j
                        if (returnToApp != null) {
                            // A set c is cleared and consumed, skipping the ad for this one
                            // resume.
                            if (returnToApp.c) {
                                returnToApp.c = false
                            } else {
                                val manager =
                                    returnToApp.b.a?.get() as com.velvovik.internal.impl.h_2?
                                if (manager == null) {
                                    if (m_2.m) {
                                        Log.d(
                                            "CAS.AI",
                                            "Destroy Return to App Ad with no Mediation manager"
                                        )
                                    }
                                    m_2.j = null

                                } else if (com.velvovik.internal.content.ShowAdContent.current == null) {
                                    if (!manager.g(AdType.Interstitial)) {
                                        if (m_2.m) {
                                            Log.d(
                                                "CAS.AI",
                                                "Skip Return to App Ad with disabled Interstitial ads processing"
                                            )
                                        }

                                    } else {
                                        val currentTime = System.currentTimeMillis()
                                        if (currentTime < returnToApp.d) {
                                            if (m_2.m) {
                                                Log.d(
                                                    "CAS.AI",
                                                    "Skip Return to App Ad with short time user left"
                                                )
                                            }

                                        } else {
                                            val lastAdShown = com.velvovik.internal.content.ShowAdContent.lastShownTime.get()
                                            val interval = ServiceLocator.settings.interstitialInterval
                                            // The minimum gap is the interval in seconds converted
                                            // to ms, with negative values read as 0 and a floor of
                                            // 60 s. Example: interval 30 gives max(30000, 60000) =
                                            // 60000; interval 120 gives 120000.
                                            val idle =
                                                maxOf((if (interval >= 0) interval else 0) * 1000L, 60_000L)
                                            if (currentTime < idle + lastAdShown) {
                                                if (m_2.m) {
                                                    Log.d(
                                                        "CAS.AI",
                                                        "Skip Return to App Ad with interval after last Interstitial Ad"
                                                    )
                                                }

                                            } else if (m_2.g() > 0) {
                                                if (m_2.m)
                                                    Log.d(
                                                        "CAS.AI",
                                                        "Skip Return to App Ad with trial ad free period"
                                                    )

                                            } else {
                                                if (m_2.m) {
                                                    Log.d(
                                                        "CAS.AI",
                                                        "Trigger Interstitial Ad by 'Return to App'"
                                                    )
                                                }
                                                try {
                                                    // Any Throwable from the show call is logged, not
                                                    // rethrown, so the resume handling continues.
                                                    manager.d(500, activity, returnToApp.a)
                                                } catch (e: Throwable) {
                                                    Logger.logThrowable(e, "Return to App Ad failed: ", e)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs on every kind 28 task, whether or not c was set above.
                if (!m_2.i()) {
                    LayoutUtils.execute(m_2.x)
                    m_2.v.forEach { item ->
                        val provider = (item.value as WeakReference<*>).get() as com.velvovik.internal.impl.h_2?
                    }
                }
            }
            else -> {
                // Fetches this device's public address as plain text from a public echo service,
                // decodes it as UTF-8 and trims it. The request blocks whichever thread runs this
                // task.
                val ipLookup = target as com.velvovik.internal.services.k_2
                try {
                    val url = URL("https://icanhazip.com/")
                    val bytes = url.openStream().use { input -> NavigationHelper.readBytes(input) }
                    val resp =
                        String(bytes, Charset.forName("UTF-8")).trim()
                    // Text containing a colon is stored in k. Text of four digit groups separated
                    // by dots is stored in j. Anything else is only logged.
                    if (resp.contains(':')) {
                        ipLookup.k = resp
                    } else {
                        val ipv4Pattern = Pattern.compile("^([0-9]+?\\.){3}([0-9]+)$")
                        if (ipv4Pattern.matcher(resp).matches()) {
                            ipLookup.j = resp
                        } else {
                            Log.w("CAS.AI", "Invalid ip: '$resp'")
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure, such as no network, is logged and leaves j and k unchanged.
                    Logger.logThrowable(e, "Call public API to find global IP: ", e)
                }
            }

        }
    }
}
