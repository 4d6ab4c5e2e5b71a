// Stands in for an older media library's extractor output pieces under these names: the sink that
// an extractor declares its tracks and seek data to, and a track that keeps nothing.
package legacyextract

class SeekData(@JvmField val durationUs: Long)

interface TrackOutputSink

/** Track data written here is discarded. */
class NullTrack : TrackOutputSink

interface OutputSink {
    fun track_2(index: Int, kind: Int): TrackOutputSink

    /** All tracks are declared. */
    fun e()

    /** Seek data of the stream. */
    fun f(event: SeekData?)
}
