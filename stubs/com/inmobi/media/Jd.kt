// Stands in for com.inmobi.media.Jd, a class into which the shrunk build merged the app's row
// click listeners: kind 2 for a ModViewHolder (mod_item), 5 for a HomeViewHolder (item_home).
// A tap hands the row's mod to the holder's click listener.
package com.inmobi.media

import android.view.View
import app.mods.ModViewHolder
import holders.HomeViewHolder
import com.apps.fluity.dolli.mods.data.Mod

class Jd(private val kind: Int, private val holder: Any, private val mod: Mod) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (holder as ModViewHolder).onClick.onModClick(mod)
            else -> (holder as HomeViewHolder).onClick.onModClick(mod)
        }
    }
}
