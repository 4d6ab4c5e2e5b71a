/*
 * Robolectric tests of premium status across its two payment providers: the Adapty profile and
 * paywall, and the billing purchase path through ResultDispatcher, BillingClientHolder and
 * PremiumUtils. Adapty.setPaywall, setProfile and setNextPurchaseResult supply what the app reads,
 * so each test sets them before starting or tapping, and stop() puts back an empty default paywall
 * so no view configuration reaches the next test. Billing uses a Mockito BillingClient placed in
 * BillingClientHolder whose acknowledgePurchase answers with a chosen response code. PremiumUtils
 * status and provider are shared, so the billing test sets PremiumStatus.Disabled between steps so
 * that each assertion starts from a free user.
 */
package com.apps.fluity.dolli.fragments.premium

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.billing.ResultDispatcher
import app.core.AppConfig
import app.listeners.TaskDispatcher
import billing.BillingClientHolder
import billing.BillingDetails
import catalogue.CatalogueServer
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.apps.fluity.dolli.AppRun
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.any
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.mock
import org.mockito.Mockito.timeout
import org.mockito.Mockito.times
import org.mockito.Mockito.verify
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import premium.PremiumProvider
import premium.PremiumStatus
import premium.PremiumUtils
import settings.AppSettings

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * A profile whose "premium" access level is active.
     */
    private val premium = AdaptyProfile("p", mapOf("premium" to AdaptyProfile.AccessLevel("premium", true)))
    /**
     * A view configuration titled "Go premium" with one Terms link; a paywall built with it
     * renders buttons that the tests find by tag.
     */
    private val view = AdaptyUI.LocalizedViewConfiguration("Go premium", mapOf("Terms" to "https://example.com/terms"))

    @After
    fun stop() {
        CatalogueServer.stop()
        Adapty.setPaywall(AdaptyPaywall("default", emptyList()))
    }

    /**
     * A null period gives a product with no subscription details.
     */
    private fun product(period: String?) =
        AdaptyPaywallProduct(AppConfig.subscriptionId, period?.let { AdaptyPaywallProduct.SubscriptionDetails(it) })

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /**
     * A purchase JSON for the configured subscription with token "tok" and the given acknowledged
     * flag, with an empty signature.
     */
    private fun purchase(acknowledged: Boolean) = Purchase(
        """{"productId":"${AppConfig.subscriptionId}","purchaseToken":"tok","purchaseState":0,"acknowledged":$acknowledged}""", ""
    )

    /**
     * Period and free trial use ISO 8601 durations: P3D gives the "3 days free" texts, P1M "per
     * month" and P3M "3 months".
     */
    private fun sku(period: String) = SkuDetails(
        """{"productId":"${AppConfig.subscriptionId}","type":"subs","price":"USD 4.99","subscriptionPeriod":"$period","freeTrialPeriod":"P3D"}"""
    )

    /**
     * The answer takes argument 1, the listener, and calls it at once with the chosen code; the
     * mock is installed in BillingClientHolder and returned so tests can verify calls on it.
     */
    private fun client(code: Int) = mock(BillingClient::class.java).also {
        doAnswer { call -> (call.arguments[1] as AcknowledgePurchaseResponseListener).onAcknowledgePurchaseResponse(result(code)) }
            .`when`(it).acknowledgePurchase(any(), any())
        BillingClientHolder.client = it
    }

    private fun dest(activity: MainActivity) = AppRun.nav(activity).currentDestination?.id

    /**
     * Finds the view by tag anywhere in the window, clicks it and steps 0.5 so the result is
     * handled before the next assertion.
     */
    private fun tap(activity: MainActivity, tag: String) {
        activity.window.decorView.findViewWithTag<View>(tag).performClick()
        AppRun.step(0.5)
    }

    /**
     * Pops the next activity intent the application started, or null when there is none.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun newUserIsFreeUntilTheProfileHasAnActivePremiumLevel() {
        val activity = AppRun.startPastSplash()
        assertTrue(AppRun.step(5.0) { dest(activity) == R.id.main_fragment })
        // A further 5.0 step runs before the provider and status are read.
        AppRun.step(5.0)
        assertEquals(PremiumProvider.Adapty, PremiumUtils.paymentProvider.value)
        assertFalse(PremiumUtils.isPremium())
        // An active level makes the user premium, the same level inactive makes them free again,
        // and a profile with no access levels also counts as free.
        Adapty.setProfile(premium)
        assertTrue(AppRun.step(1.0) { PremiumUtils.isPremium() })
        Adapty.setProfile(AdaptyProfile("p", mapOf("premium" to AdaptyProfile.AccessLevel("premium", false))))
        assertTrue(AppRun.step(1.0) { !PremiumUtils.isPremium() })
        Adapty.setProfile(premium)
        AppRun.step(0.5)
        Adapty.setProfile(AdaptyProfile("p"))
        assertTrue(AppRun.step(1.0) { !PremiumUtils.isPremium() })
    }

    @Test
    fun billingMakesPremiumOnlyForPurchasedAndAcknowledgedSubscriptions() {
        AppRun.reset()
        // Only the acknowledged purchase in a query response makes the user premium.
        ResultDispatcher(24).onQueryPurchasesResponse(result(0), mutableListOf(purchase(false)))
        assertFalse(PremiumUtils.isPremium())
        ResultDispatcher(24).onQueryPurchasesResponse(result(0), mutableListOf(purchase(true)))
        assertTrue(PremiumUtils.isPremium())
        PremiumUtils.setStatus(PremiumStatus.Disabled)
        // An acknowledgement answered with ERROR leaves the user free; the same call answered with
        // OK makes them premium.
        client(BillingClient.BillingResponseCode.ERROR)
        runBlocking { PremiumUtils.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken("tok")) }
        assertFalse(PremiumUtils.isPremium())
        client(BillingClient.BillingResponseCode.OK)
        runBlocking { PremiumUtils.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken("tok")) }
        assertTrue(PremiumUtils.isPremium())
        PremiumUtils.setStatus(PremiumStatus.Disabled)
        // A user-canceled update with a null purchase list leaves the user free.
        ResultDispatcher(22).onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null)
        assertFalse(PremiumUtils.isPremium())
        val store = client(BillingClient.BillingResponseCode.OK)
        // An unacknowledged purchase from an update makes the user premium at once, and the app
        // then sends an acknowledgement to the store, which verify waits up to 2000 ms for.
        ResultDispatcher(22).onPurchasesUpdated(result(0), mutableListOf(purchase(false)))
        assertTrue(PremiumUtils.isPremium())
        verify(store, timeout(2000)).acknowledgePurchase(any(), any())

        PremiumUtils.setStatus(PremiumStatus.LoadingError)
        // adaptyEnabled is restored right after invoke, so the InApp provider asserted next was
        // chosen during invoke; the status must then move from LoadingError to Disabled within
        // 5.0.
        AppSettings.adaptyEnabled = false
        TaskDispatcher(RuntimeEnvironment.getApplication(), 3).invoke()
        AppSettings.adaptyEnabled = true
        assertEquals(PremiumProvider.InApp, PremiumUtils.paymentProvider.value)
        assertTrue(AppRun.step(5.0) { PremiumUtils.status.value == PremiumStatus.Disabled })
    }

    @Test
    fun paywallFromTheSplashShowsTheProductsAndHandlesItsEvents() {
        // With a view configuration the paywall is shown from the splash, and the destination
        // reads unhandled_error_dialog here and again after the canceled purchase and restore.
        Adapty.setPaywall(AdaptyPaywall("default", listOf(product("1 month")), view))
        val activity = AppRun.startPastSplash()
        assertEquals(R.id.unhandled_error_dialog, dest(activity))
        val buy = "adapty_product:" + AppConfig.subscriptionId
        AppRun.step(0.5)
        // The buy button is labelled with the product id and its period, for example "id (1
        // month)".
        assertEquals("${AppConfig.subscriptionId} (1 month)", activity.window.decorView.findViewWithTag<Button>(buy).text.toString())
        // With no purchase result set, the first tap shows an error dialog, which is dismissed.
        tap(activity, buy)
        val error = ShadowDialog.getLatestDialog()
        assertTrue(error.isShowing)
        error.dismiss()
        // A canceled purchase and a restore open no new dialog, keep the destination and leave the
        // user free.
        Adapty.setNextPurchaseResult(AdaptyResult.Success(AdaptyPurchaseResult.UserCanceled))
        tap(activity, buy)
        tap(activity, "adapty_restore")
        assertSame(error, ShadowDialog.getLatestDialog())
        assertEquals(R.id.unhandled_error_dialog, dest(activity))
        assertFalse(PremiumUtils.isPremium())
        // The Terms link starts an ACTION_VIEW intent for the URL given in the view configuration.
        tap(activity, "adapty_link:Terms")
        val link = started()
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.com/terms", link.dataString)
        // A successful purchase carrying the premium profile leaves the paywall for the library
        // and makes the user premium.
        Adapty.setNextPurchaseResult(AdaptyResult.Success(AdaptyPurchaseResult.Success(premium)))
        tap(activity, buy)
        assertTrue(AppRun.step(2.0) { dest(activity) == R.id.main_fragment })
        assertTrue(PremiumUtils.isPremium())
    }

    @Test
    fun paywallCloseLeadsToTheLibrary() {
        // A product without a period; the close button leads to the library and the user stays
        // free.
        Adapty.setPaywall(AdaptyPaywall("default", listOf(product(null)), view))
        val activity = AppRun.startPastSplash()
        AppRun.step(0.5)
        tap(activity, "adapty_close")
        assertTrue(AppRun.step(2.0) { dest(activity) == R.id.main_fragment })
        assertFalse(PremiumUtils.isPremium())
    }

    @Test
    fun offerLeavesWithAnErrorWithoutSkuDetailsElseShowsThemAndBuysOncePerSecond() {
        val activity = AppRun.startPastSplash()
        val store = client(BillingClient.BillingResponseCode.OK)
        // Without sku details the offer dialog closes back to the library with the generic error
        // toast.
        AppRun.nav(activity).navigate(R.id.premium_offer_dialog)
        assertTrue(AppRun.step(2.0) { dest(activity) == R.id.main_fragment })
        assertEquals(activity.getString(R.string.str_some_error_occurred), ShadowToast.getTextOfLatestToast())
        BillingDetails.skuDetails.value = sku("P1M")
        AppRun.nav(activity).navigate(R.id.premium_offer_dialog)
        AppRun.step(1.0)
        val buy = activity.findViewById<Button>(R.id.priceTxt)
        // With P1M and a P3D trial the dialog shows the price, "Start 3 days free trial" and a
        // monthly terms line.
        assertEquals("USD 4.99", activity.findViewById<TextView>(R.id.getPremiumTxt).text.toString())
        assertEquals("Start 3 days free trial", buy.text.toString())
        assertEquals("3 days free, then USD 4.99 per month. Cancel at any time.", activity.findViewById<TextView>(R.id.term).text.toString())
        // Two clicks at the same moment launch one billing flow; after a 1.1 step the next click
        // launches a second.
        buy.performClick()
        buy.performClick()
        verify(store, times(1)).launchBillingFlow(any(), any())
        AppRun.step(1.1)
        buy.performClick()
        verify(store, times(2)).launchBillingFlow(any(), any())
        activity.findViewById<View>(R.id.closeBtn).performClick()
        assertTrue(AppRun.step(2.0) { dest(activity) == R.id.main_fragment })
    }

    @Test
    fun profileShowsTheSubscriptionPeriodAndMailsTheProductId() {
        // A paywall without a view configuration: the paywall screen falls back to the library.
        Adapty.setPaywall(AdaptyPaywall("default", listOf(product("1 month"))))
        val activity = AppRun.startPastSplash()
        assertTrue(AppRun.step(2.0) { dest(activity) == R.id.main_fragment })
        // Switches to the library and back to the profile so its text is rebuilt, then returns
        // that text.
        val period = {
            activity.findViewById<View>(R.id.main_fragment).performClick()
            activity.findViewById<View>(R.id.profileFragment).performClick()
            AppRun.step(0.5)
            activity.findViewById<TextView>(R.id.profileTxt).text.toString()
        }
        assertEquals("1 month", period())
        activity.findViewById<View>(R.id.email).performClick()
        val mail = started()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + AppConfig.supportEmail, mail.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains(AppConfig.subscriptionId))
        // Under InApp with no matching sku details the profile shows sub_tx_def; P3M details turn
        // it into "3 months".
        PremiumUtils.setProvider(PremiumProvider.InApp)
        assertEquals(activity.getString(R.string.sub_tx_def), period())
        BillingDetails.skuDetails.value = sku("P3M")
        assertEquals("3 months", period())
    }
}
