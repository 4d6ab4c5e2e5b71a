/*
 * Callback interface with one method, taking the Mod the user clicked.
 */
package listeners

import com.apps.fluity.dolli.mods.data.Mod

interface OnModClickListener {
    fun onModClick(mod: Mod)
}
