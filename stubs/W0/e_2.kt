// Stands in for an obfuscated file-system library internal (the metadata of one path: regular
// file b, directory c, symlink target d, size e, created f, modified g, accessed h, extras i),
// which no registry serves under this name; Xa.v_2 fills it from okio's FileMetadata.
package W0

import okio.Path
import kotlin.reflect.KClass

class e_2(
    @JvmField val b: Boolean,
    @JvmField val c: Boolean,
    @JvmField val d: Path?,
    @JvmField val e: Long?,
    @JvmField val f: Long?,
    @JvmField val g: Long?,
    @JvmField val h: Long?,
    @JvmField val i: Map<KClass<*>, Any>
)
