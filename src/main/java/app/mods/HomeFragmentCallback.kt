/*
 * Result callback for HomeFragment whose kind picks the action. Kind 0 takes a mod list, binds it
 * to the main RecyclerView and fills the fixed mods row once; any other kind navigates to the
 * profile screen. A null list shows a not-found toast instead. Views built for the fixed row
 * follow the same steps as ModListAdapter's view type 0: the same badge rule, the same image
 * request and the same missing-view error.
 */
package app.mods

import helpers.NavigationHelper
import support.SupportUtils
import imagerequest.ImageRequestBuilder
import imageloader.ImageLoaders
import androidx.viewpager2.widget.i
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.home.HomeFragment
import com.apps.fluity.dolli.mods.data.Mod
import databinding.ModItemBinding
import repository.EmptyLists
import premium.PremiumUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

class HomeFragmentCallback(private val fragment: HomeFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects an ArrayList<Mod> or null; any other list type fails the cast.
                showMods(fragment, value as ArrayList<Mod>?)
            }
            else -> {
                // Other kinds expect a non-null Boolean, because a null value fails this cast.
                showProfile(fragment, value as Boolean)
            }
        }
    }

    companion object {

        private fun showMods(fragment: HomeFragment, result: ArrayList<Mod>?) {
            if (result != null) {
                fragment.binding.modsRecyclerView.setAdapter(ModListAdapter(result, fragment, 0))
                // Positions from fixed_mod_list_indexes are also shown in fixedModsLayout. A
                // position at or past result.size is skipped.
                var fixedIndexes: List<Number> = fragment.resources.getIntArray(R.array.fixed_mod_list_indexes).toList()
                if (fixedIndexes.isEmpty()) {
                    fixedIndexes = EmptyLists.EMPTY
                }
                // The row is filled only while it has no children, so a second call with a new
                // list leaves the earlier fixed items and their click targets in place.
                if (fragment.binding.fixedModsLayout.childCount <= 0) {
                    for (index in fixedIndexes) {
                        val position = index.toInt()
                        val mod = result.getOrNull(position) ?: continue
                        val itemView = fragment.layoutInflater.inflate(R.layout.me_mod_item, null, false)
                        // missingId tracks which lookup is pending, so the exception names the
                        // first view that was not found.
                        var missingId = R.id.mod_img
                        val image = SupportUtils.findChildView(R.id.mod_img, itemView) as ImageView?
                        if (image != null) {
                            missingId = R.id.free_only
                            val freeOnly = SupportUtils.findChildView(R.id.free_only, itemView) as FrameLayout?
                            if (freeOnly != null) {
                                val binding = ModItemBinding(itemView as FrameLayout, image, freeOnly)
                                fragment.binding.fixedModsLayout.addView(binding.root)
                                // The badge shows only when the mod needs premium and the user
                                // lacks it.
                                if (mod.forPremiumUser && !PremiumUtils.isPremium()) {
                                    binding.freeOnly.visibility = View.VISIBLE
                                } else {
                                    binding.freeOnly.visibility = View.GONE
                                }
                                val media = mod.media
                                val imageView = binding.modImg
                                val loader = ImageLoaders.get(imageView.context)
                                val request = ImageRequestBuilder(imageView.context)
                                request.data = media
                                request.target(imageView)
                                request.listener = i(binding, 17)
                                loader.enqueue(request.build())
                                // The listener captures this position and the whole result list,
                                // not the mod itself.
                                binding.root.setOnClickListener(ModClickListener(fragment, result, position))
                                // continue skips the throw below, which is reached only when a
                                // lookup failed.
                                continue
                            }
                        }
                        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
                    }
                }
            } else {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.noModsFound), Toast.LENGTH_LONG).show()
            }
        }

        private fun showProfile(fragment: HomeFragment, result: Boolean) {
            NavigationHelper.findNavController(fragment).navigate(R.id.profileFragment, null)
        }
    }
}
