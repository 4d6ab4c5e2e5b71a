/*
 * Turns a target object and a kind code into a one-argument callback, so one class can serve many
 * screens. Each call casts target to the type that kind expects and runs that screen's action:
 * marking a download failed, resuming, opening or reporting a downloaded file, filling the
 * favourites or recommendations list, or calling a navigation method. Every branch except kind 1
 * returns Unit, and a target or value of the wrong type throws from its cast.
 */
package app.mods.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.os.bundleOf

import common.Analytics
import app.mods.ModListAdapter
import app.resume.ResumeHost
import app.scheduling.TimeoutScheduler
import favorites.FavoritesStore
import repository.EmptyLists
import app.utils.FragmentUtils

import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.fragments.fav.FavFragment
import com.apps.fluity.dolli.fragments.help.HelpFragment
import com.apps.fluity.dolli.fragments.premium.PremiumAdaptyFragment
import com.apps.fluity.dolli.fragments.premium.PremiumOfferFragment
import com.apps.fluity.dolli.fragments.recommend.RecommendFragment
import com.apps.fluity.dolli.mods.data.Mod
import com.ironsource.nh
import com.ironsource.sdk.controller.v_2

import java.io.File

/**
 * A target whose type does not match kind fails with ClassCastException only when invoke runs, not
 * at construction.
 */
class CallbackAdapter(
    val target: Any,
    val kind: Int // selects the target type and the action that invoke() runs
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as DownloadState).failed = true
                Unit
            }
            // Returns whatever v_2.k returns, and a null value throws from the non-null cast.
            1 -> v_2.k(target as v_2, value as nh)
            2 -> {
                val resumeHost = target as ResumeHost
                // Casting a null value throws. The action runs only when value is false.
                if (!(value as Boolean)) {
                    // activity!! throws if the fragment is detached when the callback fires.
                    FragmentUtils.runAction("on_resume", resumeHost.activity!!, TimeoutScheduler(1))
                }
                Unit
            }

            3 -> {
                val detailsFragment = target as DetailsFragment
                // The file branch runs when a file was recorded, or when the state holds something
                // other than null or 0. For example, a state of 0 with no recorded file goes to
                // the error toast below.
                if (FragmentUtils.downloadedFile != null || detailsFragment.stateFlow.value != null && (detailsFragment.stateFlow.value != 0 || detailsFragment.stateFlow.value is File)
                ) {
                    // Without a recorded file, the state's File (this screen's download) is opened.
                    val file = FragmentUtils.downloadedFile ?: detailsFragment.stateFlow.value as File
                    val ext =
                        file.name.split(".").let { it[it.lastIndex] }

                    // Create intent with the correct MIME type and flags
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the paths configured for this provider authority.
                        val uri = FileProvider.getUriForFile(
                            detailsFragment.requireActivity(),
                            "us.mods.pixelmons.provider",
                            file
                        )
                        type = ".$ext"
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // The MIME type comes from the URI's extension, and an unknown or empty
                        // extension falls back to text/plain.
                        val mime: String = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
                            ?: "text/plain"
                        setDataAndType(uri, mime)
                    }

                    // Only ActivityNotFoundException is caught here. It is logged and shown to the
                    // user as a short toast.
                    try {
                        val bundle = Bundle()
                        // -1 marks that no mod is recorded.
                        bundle.putInt(
                            "mod_id",
                            FragmentUtils.mod?.id
                                ?: -1
                        )
                        Analytics.instance().logEvent("open_mod_in_minecraft", bundle)
                        intent.setPackage("com.mojang.minecraftpe")
                        detailsFragment.requireActivity()
                            .startActivity(Intent.createChooser(intent, "Open with"))
                    } catch (e: ActivityNotFoundException) {
                        val bundle = bundleOf("android_api" to "5.3.128")
                        Analytics.instance().logEvent("open_minecraft_error", bundle)
                        Toast.makeText(
                            detailsFragment.activity,
                            detailsFragment.requireActivity().getString(R.string.open_mod_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // A null selectedFile puts a null file_name in the bundle rather than failing.
                    val bundle = bundleOf("file_name" to detailsFragment.selectedFile?.title)
                    bundle.putInt("mod_id", FragmentUtils.mod?.id ?: -1)
                    Analytics.instance().logEvent("file_download_error", bundle)
                    Toast.makeText(
                        detailsFragment.requireContext(),
                        detailsFragment.getString(R.string.download_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
                Unit
            }

            4 -> {
                // Shows the cached mods whose ids are in FavoritesStore.favs, keeping the cached
                // order. value is only checked for null.
                val favFragment = target as FavFragment
                // A null value leaves the list untouched.
                if (value != null) {
                    // List of liked mod IDs
                    val favIds = FavoritesStore.favs
                    val cached = EmptyLists.mods.value
                    val filtered = mutableListOf<Mod>()
                    // A null or empty cache gives an empty result.
                    if (!cached.isNullOrEmpty()) {
                        for (mod in cached) if (mod.id in favIds) {
                            filtered.add(mod)
                        }
                    }
                    // With no match, emptyView and the old adapter are left as they were, so the
                    // list is not cleared.
                    if (filtered.isNotEmpty()) {
                        favFragment._binding.emptyView.visibility = View.GONE
                        favFragment._binding.recyclerView.adapter =
                            ModListAdapter(filtered, favFragment, 1)
                    }
                }
                Unit
            }

            5 -> {
                (target as HelpFragment).completeGuide()
                Unit
            }

            6 -> {
                (target as PremiumAdaptyFragment).navigateToFallback()
                Unit
            }

            7 -> {
                (target as PremiumOfferFragment).navigateAwayFromOffer()
                Unit
            }

            else -> {
                // Reorders the received mods by an index list from resources, or by
                // EmptyLists.defaultIndices when that array is empty.
                val recommendFragment = target as RecommendFragment
                if (value != null) {
                    val recommendationTemplateIndices =
                        recommendFragment.resources.getIntArray(R.array.recommendation_template_indices)
                    val indices = if (recommendationTemplateIndices
                            .isNotEmpty()
                    ) recommendationTemplateIndices.toList() else EmptyLists.defaultIndices
                    // Build the new list in the recommended order
                    val source = value as List<Mod>
                    val newModsList = mutableListOf<Mod>()
                    // For example, indices [2, 0, 5] over three mods give mods 2 and 0, in that
                    // order.
                    for (i in indices) {
                        // An index at or past source.size is skipped. A repeated index repeats its
                        // mod.
                        source.getOrNull(i)?.let { newModsList.add(it) }
                    }
                    recommendFragment._binding.recyclerView.adapter =
                        ModListAdapter(newModsList, recommendFragment, 1)
                } else {
                    // A null value shows a long error toast and leaves the list as it was.
                    Toast.makeText(
                        recommendFragment.requireContext(),
                        recommendFragment.getString(R.string.recommend_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
                Unit
            }
        }
    }
}
