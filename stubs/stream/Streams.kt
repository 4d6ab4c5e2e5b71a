// Stands in for I/O helpers under these names, over okio (served): PeekSource reads ahead of a
// buffered source without consuming it, SourceInputStream reads a buffered source as an
// InputStream.
package stream

import java.io.FilterInputStream
import okio.BufferedSource
import okio.ForwardingSource

class PeekSource(upstream: BufferedSource) : ForwardingSource(upstream.peek())

class SourceInputStream(source: BufferedSource, @JvmField val kind: Int) : FilterInputStream(source.inputStream())
