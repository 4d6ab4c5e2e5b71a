/*
 * Handles taps on the details screen. Action 0 toggles the mod in the shared favorites set and
 * saves it; any other action drives the download flow. The download branch disables the download
 * control first. It then picks a DetailsResultCallback action code from fragment.selectedFileIndex
 * and mod.forPremiumUser, and passes the callback to FragmentUtils.runAction or
 * runPlacementAction. For a premium mod and a non-premium user with the premium gate on, an ad
 * from App.adManager may come first, and its outcome returns through the local onResult.
 */
package details

import android.content.Context
import android.util.Log
import android.view.View
import app.listeners.TaskDispatcher
import app.mods.callbacks.CallbackAdapter
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.mods.data.Mod
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import helpers.NavigationHelper
import handlers.ResultHandler
import favorites.FavoritesStore
import premium.PremiumUtils
import v4.FeatureFlags
import app.utils.FragmentUtils

class DetailsClickListener(
    val fragment: DetailsFragment,
    val mod: Mod,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = fragment.requireActivity()
                val id = mod.id
                // A second tap on the same mod removes the id that the first tap added, so the set
                // holds each id at most once.
                if (FavoritesStore.favs.contains(id)) {
                    FavoritesStore.favs.remove(id)
                } else {
                    FavoritesStore.favs.add(id)
                }
                // The whole set is written as a JSON string under "favs" in the activity's private
                // preferences, replacing the previous value.
                val prefs = activity.getPreferences(Context.MODE_PRIVATE)
                val json = Gson().toJson(FavoritesStore.favs).also {
                    Log.d("loggerfun", it)
                }
                prefs.edit().apply {
                    putString("favs", json)
                    apply()
                }
                fragment.updateFavoriteIcon(mod)
            }
            else -> {
                // The control stays disabled here; later steps decide when it is enabled again.
                fragment.setDownloadEnabled(false)
                // Case -1 sends premium mods through the premium checks and other mods to action
                // 3; index 0 maps to action 4, 1 to action 5, 2 to action 0, and 3 goes to
                // CallbackAdapter.
                when (fragment.selectedFileIndex) {
                    -1 -> {
                        if (mod.forPremiumUser) {
                            if (PremiumUtils.isPremium()) {
                                NavigationHelper.navigate(fragment)
                            } else {
                                if (FeatureFlags.premiumGate) {
                                    // The ref is shared with the TaskDispatcher, so onResult shows
                                    // the files only when the dispatcher has set element to true
                                    // by the time a premium result arrives.
                                    val premiumResult = Ref.BooleanRef()
                                    val activity = fragment.requireActivity()
                                    // A true result may show the download files; a false one runs
                                    // the "on_action" placement with action 1.
                                    fun onResult(isPremium: Boolean) {
                                        if (isPremium) {
                                            if (premiumResult.element) fragment.showDownloadFiles(mod)
                                        } else {
                                            FragmentUtils.runPlacementAction("on_action", fragment.requireActivity(), DetailsResultCallback(fragment, mod, 1))
                                        }
                                    }
                                
                                    val dispatcher = TaskDispatcher(premiumResult, 5)
                                    // When ads are skipped, or no ad is available, onResult(false)
                                    // runs at once and takes the placement path.
                                    if (PremiumUtils.skipAds()) {
                                        onResult(false)
                                    } else {
                                        if (App.adManager?.isAvailable() == true) {
                                            val handler = ResultHandler(::onResult, dispatcher, 2)
                                            App.adManager?.show(activity, handler)
                                        } else onResult(false)
                                    }
                                } else FragmentUtils.runAction(fragment.requireActivity(), DetailsResultCallback(fragment, mod, 2))
                            }
                        } else FragmentUtils.runAction(fragment.requireActivity(), DetailsResultCallback(fragment, mod, 3))
                    }
                    0 -> FragmentUtils.runAction(fragment.requireActivity(), DetailsResultCallback(fragment, mod, 4))
                    // These calls use the secondary constructor, which takes mod first but builds
                    // the same callback.
                    1 -> FragmentUtils.runAction(fragment.requireActivity(), DetailsResultCallback(mod, fragment, 5))
                    2 -> FragmentUtils.runAction(fragment.requireActivity(), DetailsResultCallback(mod, fragment, 0))
                    3 -> FragmentUtils.runAction(fragment.requireActivity(), CallbackAdapter(fragment, 3))
                }
            }
        }
    }
}
