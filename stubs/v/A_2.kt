// Stands in for an obfuscated Compose animation internal (an easing curve: b maps a fraction of
// the animation to a fraction of the value), which no registry serves under this name.
package v

interface A_2 {
    fun b(value: Float): Float
}
