/*
 * Shows the recommended screen: creating the view logs a screen event, starts observing the shared
 * mod list and returns the root of a lazily inflated binding. A mod click is handed to the host
 * activity through FragmentUtils.runWithActivity.
 */
package com.apps.fluity.dolli.fragments.recommend

import actions.ModActionListener
import callbacks.FragmentCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.apps.fluity.dolli.mods.data.Mod
import databinding.RecommendBinding
import app.utils.FragmentUtils
import repository.EmptyLists
import common.Analytics
import listeners.OnModClickListener

class RecommendFragment : Fragment(), OnModClickListener {

    /**
     * Inflated on first access and then held by the lazy delegate, so every later call returns the
     * same view tree.
     */
    private val binding by lazy {
        RecommendBinding.inflate(layoutInflater)
    }
    val _binding: RecommendBinding get() = binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.instance().logEvent("recommended_screen", Bundle())
        // Observed with viewLifecycleOwner, so updates arrive only while this view exists.
        EmptyLists.mods.observe(viewLifecycleOwner, Observer(FragmentCallback(this, 8)))
        return binding.root
    }

    override fun onModClick(mod: Mod) {
        FragmentUtils.runWithActivity(requireActivity(), ModActionListener(2, mod, this))
    }
}
