// Stands in for an obfuscated Compose spring spec builder (b: its spring parameters), which no
// registry serves under this name.
package q8

import v.E_2

class c_2 {
    @JvmField
    var b = E_2(1f, 1500f, 0.01f)
}
