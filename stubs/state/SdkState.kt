// Stand-in for the CAS ad SDK's state holder, which no registry serves (5: shutting down).
package state

class SdkState {
    @Volatile
    var state = 0

    fun currentState() = state

    companion object {
        val instance = SdkState()
    }
}
