/*
 * Binds the premium offer screen. bind fetches the three views the constructor takes, then the
 * constructor fetches price, closeBtn and notNow below the root. Every one of these ids must
 * therefore exist when the binding is created, or construction throws.
 */
package com.apps.fluity.dolli.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.apps.fluity.dolli.R
import databinding.requireChild

/**
 * fragment_premium_offer. TaskDispatcher kind 10 passes getPremiumBtn (getOffer: leaves the
 * offer), priceTxt (btnPremiumOffer: the purchase button) and term (cvPremiumOffer: the offer
 * text); the price is shown in getPremiumTxt.
 */
class FragmentPremiumOfferBinding(
    val root: ScrollView,
    val getOffer: TextView,
    val btnPremiumOffer: Button,
    val cvPremiumOffer: TextView,
) {
    val price: TextView = requireChild(root, R.id.getPremiumTxt)
    val closeBtn: ImageView = requireChild(root, R.id.closeBtn)
    val notNow: TextView = requireChild(root, R.id.notNow)

    companion object {
        // Builds the view without a parent, leaving it to the caller to attach the root.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPremiumOfferBinding =
            bind(inflater.inflate(R.layout.fragment_premium_offer, null, false))

        // The root must be a ScrollView; any other root makes the cast throw ClassCastException.
        @JvmStatic
        fun bind(view: View): FragmentPremiumOfferBinding = FragmentPremiumOfferBinding(
            view as ScrollView,
            requireChild(view, R.id.getPremiumBtn),
            requireChild(view, R.id.priceTxt),
            requireChild(view, R.id.term),
        )
    }
}
