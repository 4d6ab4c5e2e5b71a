/*
 * Forwards download percents to the details screen's progress bar.
 */
package details

import com.apps.fluity.dolli.fragments.details.DetailsFragment

/**
 * Shows the download's percent in the details screen's progress bar. Called on the download
 * thread, so the update is posted to the bar's thread.
 */
class DownloadProgressReporter(private val fragment: DetailsFragment) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        val bar = fragment.binding.downloadPanel.progressBar
        // The bar is looked up on the calling thread; only the progress write runs on the bar's
        // thread.
        bar.post { bar.progress = percent }
    }
}
