// Stand-in for a media player's command check, which no registry serves under this name.
package host

interface HostCapabilities {
    fun supports(command: Int): Boolean
}
