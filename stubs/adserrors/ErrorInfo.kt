// Stand-in for the CAS ad SDK's error description (a message and a code), which no registry serves.
package adserrors

class ErrorInfo(val message: String, val code: Int)
