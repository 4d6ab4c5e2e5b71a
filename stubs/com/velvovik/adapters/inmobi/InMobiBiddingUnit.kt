// Stand-in for the CAS adapter of the InMobi network's bidding unit, which no registry serves.
package com.velvovik.adapters.inmobi

import android.content.Context

class InMobiBiddingUnit(val agent: Any?) {
    var error: String? = null

    fun reportError(message: String) {
        error = message
    }

    // Loads a bid; the stand-in network has no InMobi demand.
    class BiddingAgent {
        fun load(context: Context, unit: InMobiBiddingUnit) {
            unit.reportError("No bid")
        }
    }
}
