// Stand-in for an overflow menu's holder (its source: the binding, the items and their handler),
// which no registry serves under this name.
package menus

class MenuDispatchHolder(@JvmField val menuSource: Any?)
