/*
 * Binds the home screen. bind fetches the action button, the fixed-slot row and the mod list, then
 * construction fetches getPremium below root. The layout must therefore hold all four ids.
 */
package com.apps.fluity.dolli.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.apps.fluity.dolli.R
import databinding.requireChild

/**
 * fragment_home. TaskDispatcher kind 8 passes homeActionBtn (all), newArrivalsLayout (the fixed
 * slots) and searchFontsRecycler (the mod list, also read as modsRecyclerView).
 */
class HomeFragmentBinding(
    val root: NestedScrollView,
    val all: Button,
    val fixedModsLayout: LinearLayout,
    val mods: RecyclerView,
) {
    /**
     * A getter that returns mods, so both names always give the same list.
     */
    val modsRecyclerView: RecyclerView get() = mods
    val getPremium: ImageView = requireChild(root, R.id.getPremium)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HomeFragmentBinding =
            bind(inflater.inflate(R.layout.fragment_home, null, false))

        // The root is cast to NestedScrollView; any other root type throws ClassCastException.
        @JvmStatic
        fun bind(view: View): HomeFragmentBinding = HomeFragmentBinding(
            view as NestedScrollView,
            requireChild(view, R.id.homeActionBtn),
            requireChild(view, R.id.newArrivalsLayout),
            requireChild(view, R.id.searchFontsRecycler),
        )
    }
}
