// Stands in for the Adapty SDK (com.adapty, not served): told of each new profile.
package com.adapty.listeners

import com.adapty.models.AdaptyProfile

fun interface OnProfileUpdatedListener {
    fun onProfileReceived(profile: AdaptyProfile)
}
