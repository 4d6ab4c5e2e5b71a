// Stand-in for the CAS ad SDK's initialization result and listener (InitialConfiguration,
// InitializationListener), which no registry serves.
package adsinit

import adserrors.ErrorInfo
import ads.AdManager

class InitResult(val error: String?, val errorInfo: ErrorInfo? = null, val manager: AdManager? = null)

fun interface OnInitListener {
    fun onComplete(result: InitResult)
}
