// Stands in for an HTTP library's request under this name: its URL, its kind and its timeout.
package requests

class HttpRequest(
    @JvmField val url: String,
    @JvmField val kind: Int = 0,
    @JvmField val timeouts: Timeouts = Timeouts(2500)
) {
    /** One timeout in milliseconds, used for both connecting and reading. */
    class Timeouts(@JvmField val timeoutMs: Int)
}
