// Stand-in for a media player's track selection settings access, which no registry serves under
// this name.
package settings

import requests.RequestConfig

interface SettingsController {
    fun getParameters(): RequestConfig
    fun setParameters(config: RequestConfig)
}
