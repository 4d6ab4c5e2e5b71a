// Stands in for a profile installer's diagnostics callback under this name.
package profiles

import java.io.Serializable

interface ResultCallback {
    /** A diagnostic about the profile was received. */
    fun onDiagnosticReceived()

    /** The install finished with resultCode; throwable is the failure, if any. */
    fun onResultReceived(resultCode: Int, throwable: Serializable?)
}
