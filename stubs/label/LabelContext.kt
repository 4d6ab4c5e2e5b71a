// Stands in for a UI library's measuring context under this name: the density that turns dp into
// pixels.
package label

class LabelContext(@JvmField val density: Float)
