// Stands in for a media library's clock under this name.
package timing

interface TimeSource {
    /** Milliseconds since boot, counting sleep. */
    fun elapsedRealtime(): Long
}
