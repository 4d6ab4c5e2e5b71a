/*
 * Runs the intro guide: a pager of GuideAdapter pages linked to a tab layout, where Next jumps to
 * page 2 and, once there, finishes the guide, while Skip finishes it at once. Finishing records
 * the shown flag in GuideState and the activity's preferences before opening the main screen.
 */
package com.apps.fluity.dolli.fragments.help

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.databinding.HelpBinding
import com.google.android.material.tabs.TabLayoutMediator
import common.Analytics
import guide.GuideAdapter
import helpers.GuideState
import helpers.NavigationHelper

class HelpFragment : Fragment() {

    val binding: HelpBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HelpBinding.inflate(layoutInflater) }

    var guideShown = false

    /**
     * Sets the in-memory flag before persisting it under "guide"; apply() writes in the
     * background, so the navigation below does not wait for the disk.
     */
    fun completeGuide() {
        requireActivity().apply {
            val editor = getPreferences(Context.MODE_PRIVATE).edit()
            GuideState.shown = true
            editor.putBoolean("guide", GuideState.shown)
            editor.apply()
        }
        NavigationHelper.findNavController(this).navigate(R.id.main_fragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Analytics.instance().logEvent("help_screen", Bundle())
        binding.pager.adapter = GuideAdapter()
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page 2 hides Skip and labels the next button with next_gs; every other page
                // shows Skip and uses skip_gs.
                binding.skip.visibility = if (position == 2) View.GONE else View.VISIBLE
                binding.next.text = getString(if (position == 2) R.string.next_gs else R.string.skip_gs)
            }
        })
        // The empty configure block leaves each page's tab without text or icon.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position -> }.attach()

        binding.next.setOnClickListener {
            if (binding.pager.currentItem == 2) {
                completeGuide()
            } else {
                // From page 0 this jumps straight to page 2 with a smooth scroll rather than
                // stepping one page.
                binding.pager.setCurrentItem(2, true)
            }
        }
        binding.skip.setOnClickListener {
            completeGuide()
        }
        return binding.root
    }
}
