package app.mods.callbacks

import Xa.G_2
import Xa.I_2
import Xa.n_2
import Xa.u_2
import Xa.v_2
import Xa.z_2

import W0.e_2

import java.io.IOException

/**
 * Forwards to delegate, except that h creates missing parent directories first and d returns a
 * sorted list.
 */
class ForwardingFileSystem(val delegate: v_2) : n_2() {
    override fun j(source: z_2, target: z_2) {
        delegate.j(source, target)
    }

    override fun f(path: z_2): e_2? {
        val metadata = delegate.f(path) ?: return null
        val symlinkTarget = metadata.d
        return if (symlinkTarget != null) {
            e_2(
                metadata.b, metadata.c, symlinkTarget, metadata.e,
                metadata.f, metadata.g,
                metadata.h, metadata.i
            )
        } else metadata
    }

    override fun g(path: z_2): u_2 {
        return delegate.g(path)
    }

    override fun i(file: z_2): I_2 {
        return delegate.i(file)
    }

    override fun h(file: z_2): G_2 {
        val parentDir = file.parent
        if (parentDir != null) {
            val missing = ArrayDeque<z_2>()
            var current: z_2? = parentDir
            // addFirst puts the outermost missing ancestor first, so directories are created
            // top-down.
            while (current != null && !c(current)) {
                missing.addFirst(current)
                current = current.parent
            }

            for (dir in missing) {
                // A failed mkdir is accepted only if delegate.f returns metadata whose c is true.
                // Otherwise IOException is thrown.
                if (!dir.toFile().mkdir()) {
                    val meta = delegate.f(dir)
                    if (meta == null || !meta.c) {
                        throw IOException("failed to create directory: $dir")
                    }
                }
            }
        }

        return delegate.h(file)
    }

    override fun a(path: z_2) {
        return delegate.a(path)
    }

    override fun d(dir: z_2): List<z_2> {
        val linkedHashSet = delegate.d(dir)
        val destination = mutableListOf<z_2>()
        for (element in linkedHashSet) {
            destination.add(element)
        }
        // Sorting by z_2's natural order makes the result independent of the delegate's order.
        destination.sort()
        return destination
    }

    override fun toString(): String {
        return "${ForwardingFileSystem::class.simpleName}(${delegate})"
    }
}
