/*
 * Shows favourite mods: each emission of the shared mods list goes to a callback adapter and picks
 * whether the list or its empty view shows, and premium users get a banner leading home. Tapping a
 * mod starts the mod flow through runWithInterstitial.
 */
package com.apps.fluity.dolli.fragments.fav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.mods.callbacks.CallbackAdapter
import premium.PremiumUtils
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.databinding.FavFragmentBinding
import com.apps.fluity.dolli.mods.data.Mod
import common.Analytics
import listeners.OnModClickListener
import extensions.navigateToModReadyFlow
import extensions.runWithInterstitial
import helpers.NavigationHelper
import repository.EmptyLists

class FavFragment : Fragment(), OnModClickListener {

    /**
     * Inflated on first use and kept for the fragment's lifetime, so every onCreateView returns
     * the same root view.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FavFragmentBinding.inflate(layoutInflater)
    }
    val _binding: FavFragmentBinding get() = binding

    override fun onModClick(mod: Mod) {
        requireActivity().runWithInterstitial {
            // The mod's uin wins when set; with uin null and id 42 the flow gets "42". activity?.
            // skips navigation if the fragment has detached by the time the block runs.
            activity?.navigateToModReadyFlow(id = mod.uin ?: mod.id.toString(), model = mod)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Analytics.instance().logEvent("favorite_screen", Bundle())
        // Each emission lists the catalogue's favourite mods (CallbackAdapter 4); a null list changes
        // no adapter.
        EmptyLists.mods.observe(viewLifecycleOwner) { list: List<Mod>? ->
            CallbackAdapter(this, 4).invoke(list)
            // An empty list shows allMods only and a non-empty one shows mods only; a null list
            // hides both, since null equals neither true nor false.
            binding.allMods.visibility = if (list?.isNullOrEmpty() == true) View.VISIBLE else View.GONE
            binding.mods.visibility = if (list?.isNullOrEmpty() == false) View.VISIBLE else View.GONE
        }

        val isPremium = PremiumUtils.isPremium()
        if (isPremium) {
            binding.banner.visibility = View.VISIBLE
            binding.banner.setOnClickListener {
                NavigationHelper.findNavController(this).navigate(R.id.action_fav_fragment_to_home_fragment)
            }
        }

        return binding.root
    }
}
