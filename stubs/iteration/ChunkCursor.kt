// Stands in for a media library's chunk iterator under this name.
package iteration

interface ChunkCursor {
    /** Start time of the current chunk. */
    fun j(): Long

    /** End time of the current chunk. */
    fun k(): Long

    /** Moves back before the first chunk. */
    fun o()

    /** Moves to the next chunk; false when there is none. */
    fun next(): Boolean
}
