// Stands in for androidx.media3.common.Metadata (media3 is not served here): a list of metadata
// entries read from a media stream.
package androidx.media3.common

class Metadata(vararg entries: Entry) {
    interface Entry

    private val entries = entries.toList()

    fun length() = entries.size

    fun get(index: Int) = entries[index]
}
