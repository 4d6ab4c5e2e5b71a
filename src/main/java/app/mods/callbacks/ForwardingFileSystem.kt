/*
 * Adapts an okio FileSystem to FileSystemBase by handing each operation to delegate unchanged.
 * Before opening the delegate's sink, sink finds every missing ancestor of the file's parent and
 * creates them outermost first. list copies the delegate's entries and sorts them.
 */
package app.mods.callbacks

import filesystem.FileSystemBase

import okio.FileHandle
import okio.FileMetadata
import okio.FileSystem
import okio.Path
import okio.Sink
import okio.Source

import java.io.IOException

/**
 * Forwards to delegate, except that sink creates missing parent directories first and list returns
 * a sorted list.
 */
class ForwardingFileSystem(val delegate: FileSystem) : FileSystemBase() {
    override fun atomicMove(source: Path, target: Path) {
        delegate.atomicMove(source, target)
    }

    /**
     * Returns null when the delegate has no metadata, and otherwise the result carries the
     * delegate's fields unchanged.
     */
    override fun metadataOrNull(path: Path): FileMetadata? {
        val metadata = delegate.metadataOrNull(path) ?: return null
        val symlinkTarget = metadata.symlinkTarget
        return if (symlinkTarget != null) {
            FileMetadata(
                metadata.isRegularFile, metadata.isDirectory, symlinkTarget, metadata.size,
                metadata.createdAtMillis, metadata.lastModifiedAtMillis,
                metadata.lastAccessedAtMillis, metadata.extras
            )
        } else metadata
    }

    override fun openReadOnly(file: Path): FileHandle {
        return delegate.openReadOnly(file)
    }

    override fun source(file: Path): Source {
        return delegate.source(file)
    }

    override fun sink(file: Path): Sink {
        val parentDir = file.parent
        if (parentDir != null) {
            // Walking up to the first existing ancestor and adding each path at the front puts
            // parents before children. For a/b/c/f with only a present, missing holds a/b, then
            // a/b/c.
            val missing = ArrayDeque<Path>()
            var current: Path? = parentDir
            while (current != null && !exists(current)) {
                missing.addFirst(current)
                current = current.parent
            }

            for (dir in missing) {
                // A failed mkdir is accepted only if delegate.metadataOrNull returns a directory.
                // Otherwise IOException is thrown.
                if (!dir.toFile().mkdir()) {
                    val meta = delegate.metadataOrNull(dir)
                    if (meta == null || !meta.isDirectory) {
                        throw IOException("failed to create directory: $dir")
                    }
                }
            }
        }

        return delegate.sink(file)
    }

    override fun delete(path: Path) {
        return delegate.delete(path)
    }

    override fun list(dir: Path): List<Path> {
        val entries = delegate.list(dir)
        val destination = mutableListOf<Path>()
        for (element in entries) {
            destination.add(element)
        }
        // Sorting by Path's natural order makes the result independent of the delegate's order.
        destination.sort()
        return destination
    }

    override fun toString(): String {
        return "${ForwardingFileSystem::class.simpleName}(${delegate})"
    }
}
