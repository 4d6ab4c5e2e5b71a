/*
 * Two Activity helpers. One runs a block through FragmentUtils.runAction; the other stores the
 * chosen mod and opens the details destination.
 */
package extensions

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import app.utils.FragmentUtils
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.mods.data.Mod

/**
 * Shows an interstitial through the ad manager (when ads are on), then runs the block.
 */
fun Activity.runWithInterstitial(block: () -> Unit) {
    FragmentUtils.runAction(this) { block() }
}

/**
 * Selects the mod for the details screen and opens it; the id (uin or numeric id) goes along as
 * the destination's "mod_id" argument.
 */
fun Activity.navigateToModReadyFlow(id: String, model: Mod) {
    // Both fields take the same model before navigate runs, so each already holds the mod when the
    // details destination starts.
    FragmentUtils.selectedMod = model
    FragmentUtils.mod = model
    Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
        .navigate(R.id.details_fragment, bundleOf("mod_id" to id))
}
