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
import helpers.FragmentUtils
import repository.EmptyLists
import utils.Analytics
import utils.OnModClickListener

class RecommendFragment : Fragment(), OnModClickListener {

    private val binding by lazy {
        RecommendBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.get().logEvent("recommended_screen", Bundle())
        // Observing with viewLifecycleOwner ends updates when the view is destroyed, so the
        // callback never runs against a view that is gone.
        EmptyLists.liveData.observe(viewLifecycleOwner, Observer(FragmentCallback(this, 8)))
        return binding.root
    }

    override fun onModClick(mod: Mod) {
        // requireActivity throws if the fragment is not attached when a mod is clicked.
        FragmentUtils.runWithActivity(requireActivity(), ModActionListener(2, mod, this))
    }
}
