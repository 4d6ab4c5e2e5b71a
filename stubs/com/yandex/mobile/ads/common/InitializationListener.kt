// Stand-in for the Yandex Mobile Ads initialization listener, which no registry serves here (ad
// network).
package com.yandex.mobile.ads.common

interface InitializationListener {
    fun onInitializationCompleted()
}
