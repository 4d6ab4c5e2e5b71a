/*
 * Shows the home library screen: it turns ads on, logs a screen event and rebuilds the mod list
 * adapter on each emission of the shared mods list, which a HomeFragmentCallback also observes.
 * One button leads to the full library, and the premium button's clicks go to a ClickDispatcher.
 */
package com.apps.fluity.dolli.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ads.AdFlags
import app.listeners.ClickDispatcher
import app.mods.HomeFragmentCallback
import app.mods.ModListAdapter
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.databinding.HomeFragmentBinding
import com.apps.fluity.dolli.mods.data.Mod
import common.Analytics
import listeners.OnModClickListener
import extensions.navigateToModReadyFlow
import extensions.runWithInterstitial
import helpers.NavigationHelper
import repository.EmptyLists

class HomeFragment : Fragment(), OnModClickListener {

    val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HomeFragmentBinding.inflate(layoutInflater)
    }

    override fun onModClick(mod: Mod) {
        requireActivity().runWithInterstitial {
            activity?.navigateToModReadyFlow(id = mod.uin ?: mod.id.toString(), model = mod)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Analytics.instance().logEvent("library_screen", Bundle())
        // The premium screens set this flag false; opening home sets it back to true.
        AdFlags.enabled = true

        EmptyLists.mods.observe(viewLifecycleOwner) { list: List<Mod>? ->
            binding.mods.adapter = ModListAdapter(list ?: listOf(), this, 0)
        }
        // A second observer on the same LiveData, tied to the same view lifecycle, so both stop
        // when the view is destroyed.
        EmptyLists.mods.observe(viewLifecycleOwner, Observer(HomeFragmentCallback(this, 0)))
        binding.getPremium.setOnClickListener(ClickDispatcher(this, 22))

        binding.all.setOnClickListener {
            NavigationHelper.findNavController(this).navigate(R.id.action_home_fragment_to_full_library_fragment)
        }
        return binding.root
    }
}
