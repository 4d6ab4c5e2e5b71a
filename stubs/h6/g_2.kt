// Stands in for an obfuscated media library internal (an event handed to each listener of a
// listener set), which no registry serves under this name.
package h6

fun interface g_2<T> {
    fun invoke(listener: T)
}
