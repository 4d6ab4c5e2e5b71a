// Stand-in for a Yandex Mobile Ads MRAID state listener, which no registry serves here (ad
// network).
package com.yandex.mobile.ads.impl

import com.velvovik.adapters.exchange.rendering.views.webview.h_2

class B2_2(val expanded: Boolean, val webView: h_2)
