// Stands in for a component library's factory wrapper under this name: kind 25 runs the wrapped
// component's factory inside a trace section named after the component.
package factories

import android.os.Trace
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import components.ComponentSpec

class WrappingFactory(
    @JvmField val kind: Int,
    @JvmField val name: String,
    @JvmField val component: ComponentSpec
) : ComponentFactory<Any?> {
    override fun create(container: ComponentContainer): Any? {
        require(kind == 25) { "unknown factory kind $kind" }
        Trace.beginSection(name)
        try {
            return component.factory.create(container)
        } finally {
            Trace.endSection()
        }
    }
}
