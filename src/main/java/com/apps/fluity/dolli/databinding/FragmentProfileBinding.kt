/*
 * Binds the profile screen's two text views. inflate creates fragment_profile with no parent, and
 * bind casts the root to ConstraintLayout and looks up each child, throwing when one is missing.
 */
package com.apps.fluity.dolli.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fluity.dolli.R
import databinding.requireChild

/**
 * fragment_profile. TaskDispatcher kind 11 passes email (clear: sends the support e-mail) and
 * profileTxt (subPeriod: the subscription period).
 */
class FragmentProfileBinding(val root: ConstraintLayout, val clear: TextView, val subPeriod: TextView) {
    companion object {
        /**
         * Nothing here adds the root to a container; the caller attaches it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentProfileBinding =
            bind(inflater.inflate(R.layout.fragment_profile, null, false))

        @JvmStatic
        fun bind(view: View): FragmentProfileBinding = FragmentProfileBinding(
            view as ConstraintLayout,
            requireChild(view, R.id.email),
            requireChild(view, R.id.profileTxt),
        )
    }
}
