// Stands in for an obfuscated file-system library internal (the file system base: j move,
// f metadata or null, g open read-only, i source, h sink, a delete, d list, c exists), which no
// registry serves under this name.
package Xa

import W0.e_2

abstract class n_2 {
    abstract fun j(source: z_2, target: z_2)

    abstract fun f(path: z_2): e_2?

    abstract fun g(path: z_2): u_2

    abstract fun i(file: z_2): I_2

    abstract fun h(file: z_2): G_2

    abstract fun a(path: z_2)

    abstract fun d(dir: z_2): List<z_2>

    /** Whether something exists at path. */
    fun c(path: z_2): Boolean = f(path) != null
}
