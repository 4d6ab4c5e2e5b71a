// Stands in for androidx.media3.extractor's Extractor and ExtractorsFactory (media3 is not served
// on Maven Central): an extractor of one container format, and a factory of new extractors.
package androidx.media3.extractor

interface Extractor

fun interface ExtractorsFactory {
    fun createExtractors(): Array<Extractor>
}
