// Stands in for an image library's BitmapFactory decoding pieces under these names, over coil
// 2.6.0 (served): the decoder's inputs (BitmapDecoder: coil's ImageSource, Options and EXIF
// policy), the EXIF orientation data, the MIME types that carry EXIF, the stream that
// ExifInterface reads and the paint that draws a rotated bitmap. TaskDispatcher kind 1 does the
// decoding into coil's DecodeResult.
package decode

import android.graphics.Paint
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options
import java.io.FilterInputStream
import java.io.InputStream

class BitmapDecoder(
    @JvmField val source: ImageSource,
    @JvmField val options: Options,
    @JvmField val exifPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE
)

data class ExifData(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        @JvmField
        val NONE = ExifData(false, 0)
    }
}

object ExifMimeTypes {
    @JvmField
    val SUPPORTED: Set<String> = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}

/**
 * ExifInterface takes available() as the length of the data it may read; a buffered stream reports
 * only what is buffered, so this one reports 1 GiB until the end of the data is reached.
 */
class ExifInputStream(input: InputStream) : FilterInputStream(input) {
    private var ended = false

    override fun read(): Int = super.read().also { if (it == -1) ended = true }

    override fun read(b: ByteArray, off: Int, len: Int): Int =
        super.read(b, off, len).also { if (it == -1) ended = true }

    override fun available(): Int = if (ended) 0 else 1 shl 30
}

object DecodeUtils {
    @JvmField
    val PAINT = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}
