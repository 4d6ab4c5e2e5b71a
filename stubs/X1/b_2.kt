// Stands in for an obfuscated pair holder of the shrunk build (kind, a, b; b a pending flag for
// URL handlers), which no registry serves under this name.
package X1

class b_2(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) {
    @JvmField
    var b = false
}
