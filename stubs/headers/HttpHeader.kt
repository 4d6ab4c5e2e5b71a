// Stands in for an HTTP library's header name under this package; it is Volley's Header (served).
package headers

typealias HttpHeader = com.android.volley.Header
