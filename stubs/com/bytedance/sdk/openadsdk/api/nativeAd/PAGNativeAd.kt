// Stand-in for Pangle's native ad, which no registry serves here (ad network).
package com.bytedance.sdk.openadsdk.api.nativeAd

class PAGNativeAd(val title: String, val description: String)
