// Stands in for an HTTP library's connection-backed response body under this name:
// ConnectionBodyStream reads the body of an HttpURLConnection (the error body for an error status)
// and disconnects it on close.
package responses

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection

class ConnectionBodyStream(private val connection: HttpURLConnection) : FilterInputStream(bodyOf(connection)) {
    override fun close() {
        super.close()
        connection.disconnect()
    }

    private companion object {
        fun bodyOf(connection: HttpURLConnection): InputStream? = try {
            connection.inputStream
        } catch (e: IOException) {
            connection.errorStream
        }
    }
}
