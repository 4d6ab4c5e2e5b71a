/*
 * Binds the guide screen's button, tab strip, pager and skip text. inflate builds fragment_help
 * unattached, and bind casts the root and looks each child up by id. The constructor's parameter
 * order matches the order of the lookups in bind, so changing one needs the other changed too.
 */
package com.apps.fluity.dolli.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.apps.fluity.dolli.R
import com.google.android.material.tabs.TabLayout
import databinding.requireChild

/** fragment_help: TaskDispatcher kind 7 passes gotIt, tutTabs, tutorial, tutTxt. */
class HelpBinding(
    val root: ConstraintLayout,
    val next: Button,
    val tabLayout: TabLayout,
    val pager: ViewPager2,
    val skip: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HelpBinding =
            bind(inflater.inflate(R.layout.fragment_help, null, false))

        /**
         * Any missing id throws before a binding exists.
         */
        @JvmStatic
        fun bind(view: View): HelpBinding = HelpBinding(
            view as ConstraintLayout,
            requireChild(view, R.id.gotIt),
            requireChild(view, R.id.tutTabs),
            requireChild(view, R.id.tutorial),
            requireChild(view, R.id.tutTxt),
        )
    }
}
