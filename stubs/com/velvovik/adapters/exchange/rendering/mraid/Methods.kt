// Stand-in for the CAS exchange ad renderer's MRAID command runners, which no registry serves.
package com.velvovik.adapters.exchange.rendering.mraid.methods

import util.MraidController

// Kind 0: tells the creative's bridge that the MRAID controller is ready.
class a_2(val controller: MraidController, val kind: Int) : Runnable {
    override fun run() {
        controller.bridge.e("mraid.fireReadyEvent();")
    }
}

// Kind 0: stores a picture (its URL in holder.value); the stand-in tells the MRAID interface that
// storing is not supported.
class g_2(val holder: controllers.MenuPopupController, val kind: Int) : Runnable {
    override fun run() {
        (holder.delegate as? com.velvovik.adapters.exchange.rendering.views.webview.mraid.c_2)?.b("storePicture not supported", "storePicture")
    }
}
