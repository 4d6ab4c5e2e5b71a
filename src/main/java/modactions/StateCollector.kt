/*
 * Turns each download outcome emitted to it into the fragment's next button step, title and
 * enabled state, handling values one at a time in the order they are emitted.
 */
package modactions

import app.mods.callbacks.CallbackAdapter
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects DetailsFragment.stateFlow (kind 0). 0 is the state before any download; a File is a
 * finished download, which makes the button run the install step (selectedFileIndex 1); null is
 * a failed download, reported as the open step reports it (CallbackAdapter 3), after which the
 * button offers the file list again.
 */
class StateCollector(private val fragment: DetailsFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Equality with the Int 0 returns before anything is touched, so the initial state leaves
        // the button as it was.
        if (value == 0) return
        if (value == null) {
            CallbackAdapter(fragment, 3).invoke(null)
            fragment.selectedFileIndex = -1
        } else {
            fragment.selectedFileIndex = 1
            fragment.binding.downloadPanel.titleText.setText(R.string.mod_downloaded)
        }
        fragment.setDownloadEnabled(true)
    }
}
