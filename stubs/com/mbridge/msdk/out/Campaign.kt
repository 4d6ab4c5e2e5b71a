// Stand-in for Mintegral's campaign, which no registry serves here (ad network).
package com.mbridge.msdk.out

class Campaign(val appName: String)
