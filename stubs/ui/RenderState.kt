// Stand-in for the ad rendering library's image render state, which no registry serves.
package ui

class RenderState(@JvmField val imageView: Any?)
