/*
 * Binds fragment_fav's views for the favourites screen. inflate creates the layout without a
 * parent and passes it to bind, which casts the root and looks up four children by id. The
 * constructor then looks up noRecord itself. recyclerView is only another name for mods, so both
 * give the same list.
 */
package com.apps.fluity.dolli.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.apps.fluity.dolli.R
import databinding.requireChild

/**
 * fragment_fav. TaskDispatcher kind 6 builds it from adView, favTxt, fontsRecycler, selectFont;
 * the fragment and CallbackAdapter 4 read the list as mods / recyclerView, the empty-catalogue
 * message (selectFont) as allMods and the no-favourites message (noRecord) as emptyView.
 */
class FavFragmentBinding(
    val root: ConstraintLayout,
    val banner: FrameLayout,
    @Suppress("UNUSED_PARAMETER") favTxt: TextView,
    val mods: RecyclerView,
    val allMods: TextView,
) {
    val recyclerView: RecyclerView get() = mods
    /**
     * Looked up below root at construction, so a layout without noRecord fails when the binding is
     * built, not later when the view is used.
     */
    val emptyView: TextView = requireChild(root, R.id.noRecord)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FavFragmentBinding =
            bind(inflater.inflate(R.layout.fragment_fav, null, false))

        @JvmStatic
        fun bind(view: View): FavFragmentBinding = FavFragmentBinding(
            view as ConstraintLayout,
            requireChild(view, R.id.adView),
            requireChild(view, R.id.favTxt),
            requireChild(view, R.id.fontsRecycler),
            requireChild(view, R.id.selectFont),
        )
    }
}
