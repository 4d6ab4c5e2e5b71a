// Stands in for the Adapty SDK (com.adapty, not served): the activation settings.
package com.adapty.models

class AdaptyConfig private constructor(
    val apiKey: String,
    val observerMode: Boolean,
    val ipAddressCollectionDisabled: Boolean,
    val adIdCollectionDisabled: Boolean
) {
    class Builder(private val apiKey: String) {
        private var observerMode = false
        private var ipAddressCollectionDisabled = false
        private var adIdCollectionDisabled = false

        fun withObserverMode(value: Boolean) = apply { observerMode = value }

        fun withIpAddressCollectionDisabled(value: Boolean) = apply { ipAddressCollectionDisabled = value }

        fun withAdIdCollectionDisabled(value: Boolean) = apply { adIdCollectionDisabled = value }

        fun build() = AdaptyConfig(apiKey, observerMode, ipAddressCollectionDisabled, adIdCollectionDisabled)
    }
}
