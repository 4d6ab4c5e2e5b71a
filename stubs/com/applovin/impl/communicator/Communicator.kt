// Stand-in for AppLovin's message bus, which no registry serves here (ad network).
package com.applovin.impl.communicator

class CommunicatorMessageImpl(val topic: String) {
    var delivered = false
}

object MessagingServiceImpl {
    @JvmStatic
    fun d(message: CommunicatorMessageImpl) {
        message.delivered = true
    }
}
