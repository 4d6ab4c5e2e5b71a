// Stand-in for the CAS exchange ad renderer's device manager, which no registry serves.
package com.velvovik.adapters.exchange.rendering.sdk.deviceData.managers

import android.app.Activity
import com.velvovik.internal.services.ServiceLocator

class a_2 : device.DeviceManager {
    override fun getActivity(): Activity? = ServiceLocator.activities.currentActivity()
}
