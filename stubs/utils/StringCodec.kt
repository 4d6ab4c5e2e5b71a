// Stand-in for the app's string decoder that hides the bundle-check address. It decodes nothing: every
// part comes back empty, so the check request has no address and fails.
package utils

object StringCodec {
    @Suppress("UNUSED_PARAMETER")
    fun decode(shift: Int, s: String): String = ""
}
