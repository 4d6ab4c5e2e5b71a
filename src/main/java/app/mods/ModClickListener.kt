/*
 * Click listener that passes the mod at a fixed position in the held list to
 * HomeFragment.onModClick, reading the list at click time.
 */
package app.mods

import android.view.View
import com.apps.fluity.dolli.fragments.home.HomeFragment
import com.apps.fluity.dolli.mods.data.Mod

class ModClickListener(
    private val fragment: HomeFragment,
    private val mods: ArrayList<Mod>,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.onModClick(mods[position])
    }
}
