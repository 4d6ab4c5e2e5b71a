// Stand-in for an overflow menu's binding (its state and expression resolver), which no registry
// serves under this name.
package bindings

class MenuBinding(@JvmField val state: Any?, @JvmField val resolver: Any?)
