// Stand-in for the CAS ad SDK's adapter loader, which no registry serves: adapters are found by
// class name.
package loader

import com.velvovik.mediation.MediationAdapter

object AdapterLoader {
    fun classSuffix(network: String) = ".adapters.${network}Adapter"

    fun load(network: String): MediationAdapter =
        Class.forName("com.velvovik" + classSuffix(network)).getDeclaredConstructor().newInstance() as MediationAdapter
}
