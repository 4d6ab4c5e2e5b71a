// Stands in for a UI library's transform pivot pieces under these names: an anchor is a fraction
// of the view's size plus an offset in dp, and a holder keeps the anchors of both axes.
package pivot

class Anchor(@JvmField val fraction: Float, @JvmField val offsetDp: Float)

class PivotHolder(@JvmField val xAnchor: Anchor, @JvmField val yAnchor: Anchor)
