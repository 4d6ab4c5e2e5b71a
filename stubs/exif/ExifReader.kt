// Stands in for an image library's EXIF reader under this name. It hands on to
// androidx.exifinterface's ExifInterface (served), reading the stream once when constructed.
package exif

import androidx.exifinterface.media.ExifInterface
import decode.ExifInputStream

class ExifReader(input: ExifInputStream) {
    private val exif = ExifInterface(input)

    /** The EXIF orientation tag, 1..8; 1 (normal) when it is missing. */
    fun readOrientation(): Int =
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
}
