// Stands in for a media library's extractor output pieces under these names: the sink that an
// extractor declares its tracks and seek information to, and a track that keeps nothing.
package extract

interface ExtractorHooks

class SeekInfo(@JvmField val durationUs: Long)

interface TrackSink

/** Track data written here is discarded. */
class DiscardingTrack : TrackSink

interface ExtractorSink {
    fun track(index: Int, kind: Int): TrackSink

    fun endTracks()

    /** Seek information of the stream. */
    fun seekMap(update: SeekInfo?)
}
