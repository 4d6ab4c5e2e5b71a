// Stands in for a background-work library's listener of a work timer under this name: told when
// the time limit of a work spec id runs out.
package background

fun interface TimerListener {
    fun onTimeLimitExceeded(workSpecId: String)
}
