// Stand-in for the CAS exchange ad renderer's MRAID property callback, which no registry serves.
package com.velvovik.adapters.exchange.rendering.mraid.handler

interface PropertyFetchCallback {
    fun onResult(reason: String)
    fun onError(exception: Exception)
}
