// Stand-in for the ad renderer's device manager interface, which no registry serves.
package device

import android.app.Activity

interface DeviceManager {
    fun getActivity(): Activity?
}
