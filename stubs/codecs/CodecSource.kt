// Stands in for a media library's codec list under this name: the codecs and what their features
// support or require.
package codecs

import android.media.MediaCodecInfo

interface CodecSource {
    fun getCodecCount(): Int

    fun getCodecInfoAt(index: Int): MediaCodecInfo

    fun secureDecodersExplicit(): Boolean

    /** Whether the feature is required for the MIME type. */
    fun isFeatureRequired(feature: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean

    /** Whether the feature is supported. */
    fun isFeatureSupported(feature: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
}
