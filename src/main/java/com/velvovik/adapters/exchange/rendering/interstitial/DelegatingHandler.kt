/*
 * A single class implements many unrelated callback, factory and codec interfaces and forwards
 * each call to the one object held in delegate, cast to the type that call expects. The variant
 * field, fixed at construction, picks the behaviour of methods shared by several interfaces, such
 * as onSuccess and onResult. Several constructors choose the variant themselves and build the
 * delegate. A method works only when the instance was built with the matching delegate type;
 * otherwise its cast throws ClassCastException. Apart from the delegate's own contents, nothing is
 * kept between calls.
 */
package com.velvovik.adapters.exchange.rendering.interstitial

import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.View
import android.view.Window

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.Metadata

import billing.BillingClientHolder
import billing.SkuDetailsQuery
import premium.PremiumStatus
import premium.PremiumUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.velvovik.adapters.exchange.rendering.mraid.handler.PropertyFetchCallback
import com.velvovik.adapters.exchange.rendering.utils.url.UrlHandlerResultListener
import com.velvovik.adapters.exchange.rendering.views.browser.BrowserController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonIOException
import com.google.gson.p_2
import com.google.gson.w_2

import e2.i

import files.FileChannelFactory

import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.EnumMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.AdLog

import matching.ValueMatcher

import o1.J0_2
import o1.K0_2
import o1.L0_2

import p0.t_2

import app.billing.ResultDispatcher

import app.core.AppConfig
import common.Analytics

import targets.CallbackTarget

import v.E_2
import v.l_2
import v.q0_2
import v.r_2

class DelegatingHandler : PropertyFetchCallback,
    UrlHandlerResultListener, com.google.android.material.button.a_2, w_2, p_2, i, FileChannelFactory,
    CallbackTarget, org.chromium.net.c_2,
    BillingClientStateListener, q0_2,
    y.b_2, ValueMatcher, ads.AdViewListener {

    // Selects which behaviour the shared methods use.
    @JvmField
    val variant: Int

    /**
     * Target of every forwarded call. Its runtime type must match the method used: a
     * BrowserController for the default onResult branch, a MediaCodec for c, k and a, or a File
     * for openChannel.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Leaves delegate null, so only methods that never read it can be called; flag is not stored.
     */
    constructor(variant: Int, flag: Boolean) {
        this.variant = variant
    }

    constructor(delegate: Any?, variant: Int) {
        this.variant = variant
        this.delegate = delegate
    }

    /**
     * Fixes the variant at 10 and keeps only the navigation view; the layout argument is not kept.
     */
    constructor(layout: ConstraintLayout, controller: BottomNavigationView) {
        variant = 10
        delegate = controller
    }

    /**
     * Stores, under variant 14, a GestureDetector built from the three arguments.
     */
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener, handler: Handler) {
        variant = 14
        delegate = GestureDetector(context, listener, handler)
    }

    /**
     * Picks the controller class by API level: 30 and up wraps the window's insets controller, 26
     * to 29 and below 26 each use their own class built from the window, and all three share the
     * retriever built from view.
     */
    constructor(window: Window, view: View) {
        variant = 15
        val retriever = androidx.viewpager2.widget.i(view)
        delegate = if (Build.VERSION.SDK_INT >= 30) {
            L0_2(window.insetsController, retriever).also { it.g = window }
        } else if (Build.VERSION.SDK_INT >= 26) {
            K0_2(window, retriever)
        } else {
            J0_2(window, retriever)
        }
    }

    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: r_2?) {
        variant = 23
        // Without a visibility threshold, a fallback is built from the same two values and 0.01F.
        val animation = if (visibilityThreshold != null) {
            A4.n_2(dampingRatio, stiffness, visibilityThreshold)
        } else {
            q8.c_2().apply {
                this.b = E_2(dampingRatio, stiffness, 0.01F)
            }
        }
        // Both branches end up wrapped the same way, and the d, e, i and n methods below forward
        // to that wrapper.
        delegate = i5.h_2(animation)
    }

    /**
     * Builds the delegate from the variant alone: 12, 13, 17 and 19 get their own objects (13
     * stores Uri.EMPTY for defaultValue), and every other value gets an empty
     * CopyOnWriteArrayList.
     */
    constructor(variant: Int) {
        this.variant = variant
        delegate = when (variant) {
            12 -> O1.p_2(1)
            13 -> Uri.EMPTY
            17 -> s.m_2(null)
            19 -> R1.p_2(10)
            else -> CopyOnWriteArrayList<Any?>()
        }
    }

    /**
     * Variant 2 clears a flag on its delegate; every other variant treats the delegate as a
     * BrowserController, clears handlingUrl and finishes its activity when one is attached.
     */
    override fun onSuccess() {
        when (variant) {
            2 -> {
                (delegate as X1.b_2).b = false
            }
            else -> {
                val browser = delegate as BrowserController
                browser.handlingUrl = false
                browser.activity?.finish()
            }
        }
    }

    /**
     * Variant 0 continues an MRAID expand, recording the web view only when both it and its MRAID
     * interface exist, and otherwise logs and skips. Variant 2 and the default branch log the
     * reason and reset their in-progress flag, so that a later URL can be handled.
     */
    override fun onResult(reason: String) {
        when (variant) {
            0 -> {
                val controller = delegate as ExpandController
                val webView = controller.webView
                if (webView != null && webView.getMRAIDInterface() != null) {
                    controller.displayedWebView = webView
                    controller.propertiesReady = true
                    controller.continueExpand()
                } else {
                    AdLog.log(
                        3, "a",
                        "handleExpandPropertiesResult: WebViewBase or MraidInterface is null. Skipping."
                    )
                }
            }
            2 -> {
                (delegate as X1.b_2).b = false
                AdLog.log(3, "l", "Failed to handleUrl: $reason")
            }
            else -> {
                AdLog.log(3, "a", "Failed to handleUrl: $reason")
                (delegate as BrowserController).handlingUrl = false
            }
        }
    }

    // Variant 9 follows a banner's ad: shown once loaded, hidden when it fails.
    override fun onAdViewLoaded(view: View) {
        (delegate as View).visibility = View.VISIBLE
    }

    override fun onAdViewFailed(view: View, error: ads.AdError) {
        (delegate as View).visibility = View.GONE
    }

    override fun onError(exception: Exception) {
        com.bykv.vk.openvk.preload.geckox.d.j.r(exception, StringBuilder("ExpandProperties failed: "), "a")
    }

    override fun b(): Boolean {
        return false
    }

    /**
     * Serves as a Gson object constructor for EnumMap. The delegate must be the requested Type, a
     * ParameterizedType whose first argument is a Class; a raw EnumMap or a wildcard key throws
     * JsonIOException. For EnumMap<Color, Int> the map is created with the key class Color.
     */
    override fun construct(): Any {
        val type = delegate as Type
        if (type !is ParameterizedType) throw JsonIOException("Invalid EnumMap type: $type")
        val keyType = type.actualTypeArguments[0]
        if (keyType !is Class<*>) throw JsonIOException("Invalid EnumMap type: $type")
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
    }

    /**
     * These four animation methods pass their arguments unchanged to the delegate built by the
     * float constructor.
     */
    override fun d(initialValue: r_2, targetValue: r_2, initialVelocity: r_2): Long {
        return (delegate as i5.h_2).d(initialValue, targetValue, initialVelocity)
    }

    override fun e(initialValue: r_2, targetValue: r_2, initialVelocity: r_2): r_2 {
        return (delegate as i5.h_2).e(initialValue, targetValue, initialVelocity)
    }

    override fun i(playTimeNanos: Long, initialValue: r_2, targetValue: r_2, initialVelocity: r_2): r_2 {
        return (delegate as i5.h_2).i(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun n(playTimeNanos: Long, initialValue: r_2, targetValue: r_2, initialVelocity: r_2): r_2 {
        return (delegate as i5.h_2).n(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun j(
        scope: x.q0_2,
        offset: Float,
        velocity: Float,
        onAnimationStep: y.d_2,
        continuation: y.g_2
    ): Any? {
        // The target keeps the size of offset but takes the sign of velocity: offset -40 with
        // velocity 300 gives 40, with velocity -300 gives -40, and velocity 0 gives 0.
        val animationState = v.d_2.b(0.0F, velocity)
        val distance = Math.abs(offset)
        return y.l_2.b(
            scope, Math.signum(velocity) * distance, offset, animationState,
            delegate as l_2, onAnimationStep, continuation
        )
    }

    /**
     * matches and defaultValue work as a pair: any Uri is accepted, and the fallback is the Uri in
     * delegate, which is Uri.EMPTY when built by the variant-only constructor.
     */
    override fun matches(value: Any): Boolean {
        return value is Uri
    }

    override fun defaultValue(): Any? {
        return delegate as Uri
    }

    /**
     * Each call opens a new stream on the delegate File, so the caller owns the returned channel
     * and must close it; a missing file throws FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    override fun openChannel(): FileChannel {
        return FileInputStream(delegate as File).channel
    }

    override fun g() = Unit

    override fun shutdown() {

    }

    /**
     * The handle reaches the delegate only when isListMapper is true; otherwise the call does
     * nothing.
     */
    fun applySelection(handle: Int, isListMapper: Boolean) {
        val flags = delegate as O1.p_2
        if (isListMapper) {
            flags.a(handle)
        }
    }

    override fun onBillingServiceDisconnected() {

    }

    /**
     * On OK, a subscription details query is launched on the IO dispatcher if a shared client
     * exists, and then the delegate client is asked for purchased subscriptions. ERROR, code 12,
     * SERVICE_UNAVAILABLE and BILLING_UNAVAILABLE log the code and mark premium as disabled; any
     * other code leaves the status unchanged.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val pm = BillingClientHolder.client
            if (pm != null) {
                // The query asks for only the single configured subscription id.
                val skuList = arrayListOf(AppConfig.subscriptionId)
                val params = SkuDetailsParams.newBuilder()
                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                CoroutineScope(Dispatchers.IO).launch(
                    block = SkuDetailsQuery(pm, params, Ref.ObjectRef<Any?>(), null)
                )
            }
            val params = ResultDispatcher(24)
            (delegate as BillingClient).queryPurchasesAsync(BillingClient.SkuType.SUBS, params)

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR ||
            billingResult.responseCode == 12 /* NETWORK_ERROR, not named in billing 4.0.0 */ ||
            billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE ||
            billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
        ) {
            Analytics.logError(billingResult.responseCode.toString())
            PremiumUtils.setStatus(PremiumStatus.Disabled)
        }
    }

    override fun start() {

    }

    override fun flush() {

    }

    /**
     * Each of these queue calls passes 0 as the offset, so input is read from the start of the
     * buffer at index.
     */
    override fun c(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun k(index: Int, info: W1.c_2, presentationTimeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueSecureInputBuffer(
            index, 0, info.i, presentationTimeUs, flags
        )
    }

    override fun a(parameters: Bundle?) {
        (delegate as MediaCodec).setParameters(parameters)
    }

    /**
     * Reads consecutive ID3 tags at the front of the input. Each pass peeks a 10-byte header and
     * stops at end of input or at a header that is not ID3. Only the first tag is decoded, and
     * later tags are skipped. Every tag's size is added to totalSize so that the input can be
     * moved past all of them once the loop ends.
     */
    fun readId3Metadata(input: q2.j, framePredicate: A5.d_2): Metadata? {
        val id3Buffer = delegate as R1.p_2
        var metadata: Metadata? = null
        var totalSize = 0
        while (true) {
            try {
                input.peekFully(id3Buffer.a, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            id3Buffer.F(0)
            // 4801587 is the "ID3" tag.
            if (id3Buffer.w() != 4801587) {
                break
            }
            id3Buffer.G(3)
            val framesSize = id3Buffer.s()
            // The size read excludes the 10-byte header, so frames of 1000 bytes make a tag of
            // 1010 bytes.
            val requiredCapacity = 10 + framesSize
            if (metadata == null) {
                val frameData = ByteArray(requiredCapacity)
                System.arraycopy(id3Buffer.a, 0, frameData, 0, 10)
                input.peekFully(frameData, 10, framesSize, false)
                metadata = E2.b_2(framePredicate).W(requiredCapacity, frameData)
            } else {
                // Skip the ID3 data when we don't decode it.
                input.c(framesSize, false)
            }
            // Decoded and skipped tags both count: tags of 1010 and 50 bytes give a totalSize of
            // 1060, and with no tag it stays 0.
            totalSize += requiredCapacity
        }
        input.g = 0
        input.c(totalSize, false)
        return metadata
    }

    /**
     * Builds one change per pointer in the event, pairing current data with the state stored for
     * the same id after the previous event. A pointer with no stored state uses its own uptime and
     * position as previous values and false as the previous flag.
     */
    fun producePointerChanges(pointerEvent: e2.a_2, positionCalculator: w0.s_2): X1.b_2 {
        val pointers = pointerEvent.c as ArrayList<*>
        val pointerCount = pointers.size
        val changes = s.m_2(pointerCount)
        for (i in pointers.indices) {
            val item = pointers[i] as t_2
            val previousPointers = delegate as s.m_2
            val previous = previousPointers.b(item.a) as p0.s_2?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (previous == null) {
                previousUptime = item.b
                previousPosition = item.d
                previousDown = false
            } else {
                previousPosition = positionCalculator.E(previous.b)
                previousUptime = previous.a
                previousDown = previous.c
            }
            changes.e(
                item.a, p0.r_2(
                    item.a, item.b,
                    item.d, item.e, item.f, previousUptime, previousPosition, previousDown, item.g,
                    item.i_3, item.j, item.k
                )
            )
            // Pointers whose e flag is true are stored for the next event, and the rest are
            // removed. The delegate map therefore holds only pointers flagged in the latest event.
            if (item.e) {
                previousPointers.e(
                    item.a, p0.s_2(item.b, item.c, item.e)
                )
            } else {
                previousPointers.f(item.a)
            }
        }
        return X1.b_2(6, changes, pointerEvent)
    }

    /**
     * The error is always logged; it is posted to the delegate's event dispatcher only when that
     * dispatcher's handler is not null.
     */
    fun reportSinkError(audioSinkError: Exception) {
        h6.a_2.p("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val eventDispatcher = (delegate as p5.D_2).D0
        val handler = eventDispatcher.a
        if (handler != null) {
            handler.post(p5.j(eventDispatcher, audioSinkError, 6))
        }
    }
}
