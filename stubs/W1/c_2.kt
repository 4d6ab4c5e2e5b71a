// Stands in for an obfuscated media buffer's crypto info holder, which no registry serves under
// this name.
package W1

import android.media.MediaCodec

class c_2 {
    @JvmField
    val i = MediaCodec.CryptoInfo()
}
