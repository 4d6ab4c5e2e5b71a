// Stand-in for the CAS ad SDK's adapter lookup, which no registry serves.
package adsservices

import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.MediationAdapter

object ServiceContext {
    fun findAdapter(name: String): MediationAdapter =
        ServiceLocator.adapters.findAdapter(name) ?: throw ClassNotFoundException(name)
}
