// Stands in for a file-system library's base class under this name: the members of okio's
// FileSystem (served) that ForwardingFileSystem overrides, with okio's names and types. The served
// FileSystem itself asks for more members than ForwardingFileSystem has.
package filesystem

import okio.FileHandle
import okio.FileMetadata
import okio.Path
import okio.Sink
import okio.Source

abstract class FileSystemBase {
    abstract fun atomicMove(source: Path, target: Path)

    abstract fun metadataOrNull(path: Path): FileMetadata?

    abstract fun openReadOnly(file: Path): FileHandle

    abstract fun source(file: Path): Source

    abstract fun sink(file: Path): Sink

    abstract fun delete(path: Path)

    abstract fun list(dir: Path): List<Path>

    /** Whether something exists at path. */
    fun exists(path: Path): Boolean = metadataOrNull(path) != null
}
