/*
 * Runs as a suspend block over a DetailsFragment. It blocks the download button, animates the
 * countdown, sets the next step and its title, and then frees the button again. It writes the
 * fragment's views, timerFlow and selectedFileIndex from inside the coroutine, so the coroutine
 * has to run on the main thread.
 */
package modactions

import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.mods.data.Mod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * The countdown of the install step (isModInstalled false) or the check step (true) of the
 * details screen: steps tenth-second ticks on the progress bar and timerFlow, then readies the
 * next step of the download button: the check (selectedFileIndex 2) after the install, opening
 * the file (3) after the check, whose text says when the game was not found. completion is the
 * coroutine slot of the call form; the task runs as the coroutine's block.
 */
class CountdownTask(
    private val fragment: DetailsFragment,
    private val ticks: Long,
    private val isModInstalled: Boolean,
    private val minecraftMissing: Ref.BooleanRef,
    private val mod: Mod?,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The button stays disabled for the whole countdown. A cancellation during a delay ends
        // the task at that point, before the next step is set and before the button is enabled
        // again.
        fragment.setDownloadEnabled(false)
        val bar = fragment.binding.downloadPanel.progressBar
        for (tick in 1..ticks) {
            delay(TICK_MS)
            // Integer percent of ticks done. With ticks = 30, tick 15 gives 50 and tick 30 gives
            // 100. A ticks value of 0 or less skips the loop and every delay.
            bar.progress = (tick * 100 / ticks).toInt()
            fragment.timerFlow.value = Pair(tick, ticks)
        }
        val title = fragment.binding.downloadPanel.titleText
        if (isModInstalled) {
            fragment.selectedFileIndex = 3
            // minecraftMissing is read only after the countdown ends, so a value set while it runs
            // is the one that decides the title.
            title.setText(if (minecraftMissing.element) R.string.open_mod_error else R.string.mod_ready_to_open)
        } else {
            fragment.selectedFileIndex = 2
            title.setText(R.string.mod_ready_to_check)
        }
        fragment.setDownloadEnabled(true)
    }

    companion object {
        const val TICK_MS = 100L
    }
}
