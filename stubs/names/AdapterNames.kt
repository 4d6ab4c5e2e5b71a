// Stand-in for the CAS ad SDK's list of mediated networks, which no registry serves.
package names

object AdapterNames {
    private val names = arrayOf(
        "AdMob", "Vungle", "Kidoz", "Chartboost", "Unity", "AppLovin", "SuperAwesome", "Facebook",
        "InMobi", "myTarget", "PSVTarget", "IronSource", "Yandex", "DTExchange", "Mintegral", "Pangle",
        "HyprMX", "Smaato", "StartIO", "Bigo", "Madex", "Ogury", "CASExchange", "", ""
    )

    fun all(): Array<String> = names

    fun displayName(network: String) = if (network == "DTExchange") "DT Exchange" else network
}
