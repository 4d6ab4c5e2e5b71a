/*
 * Collects navigation helpers plus unrelated conversions: building a Bundle from KeyValue pairs,
 * converting px to dp and reading a stream into bytes.
 */
package helpers

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.utils.FragmentUtils
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.R
import pairs.KeyValue
import java.io.InputStream

object NavigationHelper {

    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    // Where a premium user goes after the splash: no paywall; the guide until it has been
    // completed, then the main screen.
    fun navigateForPremium(fragment: Fragment) {
        findNavController(fragment).navigate(if (GuideState.shown) R.id.main_fragment else R.id.help_fragment)
    }

    // Where a premium user goes from the download button of a premium mod: straight to the files
    // of the selected mod, with no ad in front.
    fun navigate(fragment: Fragment) {
        (fragment as DetailsFragment).showDownloadFiles(FragmentUtils.selectedMod)
    }

    /**
     * Each KeyValue becomes a key-to-value pair for androidx bundleOf, which throws
     * IllegalArgumentException for a value type a Bundle cannot hold.
     */
    fun bundleOf(vararg pairs: KeyValue): Bundle =
        androidx.core.os.bundleOf(*pairs.map { it.key to it.value }.toTypedArray())

    /**
     * Divides by the screen density: 300 px at density 3.0 gives 100 dp.
     */
    fun pxToDp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density

    /**
     * Reads the stream to its end but leaves closing it to the caller.
     */
    fun readBytes(input: InputStream): ByteArray = input.readBytes()
}
