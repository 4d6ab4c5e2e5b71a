// Stands in for an obfuscated file-system library internal (the system file system), which no
// registry serves under this name. It hands each call on to okio's FileSystem.SYSTEM; d lists in
// the order the platform returns the names.
package Xa

import W0.e_2
import java.io.IOException
import okio.FileSystem

class v_2 : n_2() {
    private val system = FileSystem.SYSTEM

    override fun j(source: z_2, target: z_2) = system.atomicMove(source, target)

    override fun f(path: z_2): e_2? = system.metadataOrNull(path)?.let {
        e_2(
            it.isRegularFile, it.isDirectory, it.symlinkTarget, it.size,
            it.createdAtMillis, it.lastModifiedAtMillis, it.lastAccessedAtMillis, it.extras
        )
    }

    override fun g(path: z_2): u_2 = system.openReadOnly(path)

    override fun i(file: z_2): I_2 = system.source(file)

    override fun h(file: z_2): G_2 = system.sink(file)

    override fun a(path: z_2) = system.delete(path)

    override fun d(dir: z_2): List<z_2> {
        val names = dir.toFile().list() ?: throw IOException("failed to list $dir")
        return names.map { dir / it }
    }

    override fun toString(): String = "SystemFileSystem"
}
