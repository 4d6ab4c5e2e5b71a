// Stand-in for the ad renderer's callback of MRAID resize properties, which no registry serves
// under this name: the properties arrive into its result holder.
package callbacks

class ResizePropertiesCallback(@JvmField val result: Any?) {
    @JvmField
    var properties: String? = null

    fun onResult(properties: String) {
        this.properties = properties
    }
}
