// Stands in for obfuscated media library internals (an event r_2, a listener p_2 with one method
// per event kind, and q_2 the dispatch of an event to a listener), which no registry serves under
// these names.
package t3

class r_2

interface p_2 {
    fun a(event: r_2)
    fun b(event: r_2)
    fun c(event: r_2)
    fun d(event: r_2)
    fun e(event: r_2)
}

interface q_2 {
    fun c(listener: p_2, event: r_2)
}
