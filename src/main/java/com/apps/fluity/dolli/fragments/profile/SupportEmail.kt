/*
 * Builds an e-mail to the configured support address with the app name as subject and the product
 * id in the body, then starts it. When no app can handle it, an error is reported instead of
 * crashing.
 */
package com.apps.fluity.dolli.fragments.profile

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.core.AppConfig
import com.apps.fluity.dolli.R
import common.Analytics

/** Opens an e-mail to support that carries the subscription's product id. */
fun sendSupportEmail(activity: Activity, productId: String) {
    // ACTION_SENDTO with a mailto URI limits the handlers to e-mail apps.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConfig.supportEmail)).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(AppConfig.supportEmail))
        putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        putExtra(Intent.EXTRA_TEXT, "Product id: $productId")
    }
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Analytics.logError("No e-mail app for the support e-mail")
    }
}
