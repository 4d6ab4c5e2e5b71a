/*
 * Runs the step chosen by an action code once FragmentUtils or the ad flow reports back. The
 * Boolean passed to invoke is never read; only action selects the branch. Codes 1 to 3 show the
 * download files, and 4 animates the files group and restarts the download step. Code 0 and every
 * other code log an analytics event with the mod id and start the fragment's countdown: true for
 * 0, false otherwise.
 */
package details

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.mods.data.Mod
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import common.Analytics
import helpers.ExpandAnimatorListener
import helpers.HeightUpdateListener

class DetailsResultCallback(
    val fragment: DetailsFragment,
    val mod: Mod,
    val action: Int,
) : (Boolean) -> Unit {

    /**
     * Takes the same arguments in a different order and builds an identical callback.
     */
    constructor(mod: Mod, fragment: DetailsFragment, action: Int) : this(fragment, mod, action)

    override fun invoke(result: Boolean) {
        when (action) {
            0 -> {
                Analytics.instance().logEvent("check_mod", Bundle().apply {
                    putInt("mod_id", mod.id)
                })
                fragment.startCountdown(true, mod)
            }
            1 -> {
                fragment.showDownloadFiles(mod)
            }
            2 -> {
                fragment.showDownloadFiles(mod)
            }
            3 -> {
                fragment.showDownloadFiles(mod)
            }
            4 -> {
                // Both entries of heights hold the same measured height of filesGroup.
                val heights = fragment.binding.filesGroup.run {
                    // The group is measured at its current width with unbounded height, giving its
                    // natural content height.
                    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    IntArray(2) {
                        measuredHeight
                    }
                }
                val animator = ValueAnimator.ofInt(heights[0], heights[1]).apply {
                    interpolator = AccelerateInterpolator()
                    duration = 700L
                    // HeightUpdateListener receives the start height, so each animation frame can
                    // resize filesGroup.
                    addUpdateListener(HeightUpdateListener(heights[0], 0, fragment.binding.filesGroup))
                }
                animator.addListener(ExpandAnimatorListener(fragment.binding.filesGroup, 0))
                animator.start()
                // Waits for the animator's 700 ms before clearing the group's views, so the
                // animation runs over the old content.
                fragment.lifecycleScope.launch {
                    delay(animator.duration)
                    fragment.binding.filesGroup.removeAllViews()
                }
                // A separate coroutine, so loading the files begins without waiting for the views
                // to be removed.
                fragment.lifecycleScope.launch {
                    fragment.initModFilesForDownload(mod)
                }
            }
            else -> {
                Analytics.instance().logEvent("install_mod", Bundle().apply {
                    putInt("mod_id", mod.id)
                })
                fragment.startCountdown(false, mod)
            }
        }
    }
}
