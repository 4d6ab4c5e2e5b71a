// Stand-in for the CAS ad SDK's "last page" ad (the app's own fallback page), which no registry
// serves.
package com.velvovik.internal.lastpagead

import ads.AdType
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.mediation.AdAgent

class LastPageContent(val ad: Any, val state: MediationManager.MediationState, val closer: Any) :
    AdAgent(AdType.Interstitial, "LastPageAd", ad.toString())
