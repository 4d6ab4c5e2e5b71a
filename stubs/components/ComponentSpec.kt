// Stands in for a component library's component description (firebase-components' Component
// fields, under this name): name, provided interfaces, dependencies, instantiation, type, factory
// and published events.
package components

import com.google.firebase.components.ComponentFactory

class ComponentSpec(
    @JvmField val name: String?,
    @JvmField val interfaces: Set<Any>,
    @JvmField val dependencies: Set<Any>,
    @JvmField val instantiation: Int,
    @JvmField val type: Int,
    @JvmField val factory: ComponentFactory<*>,
    @JvmField val events: Set<Any>
)
