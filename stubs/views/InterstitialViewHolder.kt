// Stand-in for the ad rendering library's interstitial view holder, which no registry serves.
package views

class InterstitialViewHolder(@JvmField val content: Any?)
