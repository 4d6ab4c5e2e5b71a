// Stands in for an obfuscated component library internal (the component container: h gives every
// registered instance for a key), which no registry serves under this name.
package F9

import b7.q_2

interface i {
    fun <T> h(key: q_2<T>): Set<T>
}
