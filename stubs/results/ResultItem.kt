// Stand-in for an overflow menu item of a layout library (its label is an expression), which no
// registry serves under this name.
package results

class ResultItem(val label: Label, val action: String) {
    // A label read from the variables of the resolver, or the text itself.
    class Label(private val text: String) {
        fun evaluate(resolver: Any?): Any = (resolver as? Map<*, *>)?.get(text)?.toString() ?: text
    }
}
