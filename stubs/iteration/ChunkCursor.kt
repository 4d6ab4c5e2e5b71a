// Stands in for a media library's chunk iterator under this name.
package iteration

interface ChunkCursor {
    /** Start time of the current chunk. */
    fun getChunkStartTimeUs(): Long

    /** End time of the current chunk. */
    fun getChunkEndTimeUs(): Long

    /** Moves back before the first chunk. */
    fun reset()

    /** Moves to the next chunk; false when there is none. */
    fun next(): Boolean
}
