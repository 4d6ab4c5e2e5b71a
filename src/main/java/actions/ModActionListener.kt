/*
 * Ignores both the kind and the value it is invoked with; navigation happens only while the
 * fragment still has an activity, and Unit is returned either way.
 */
package actions

import androidx.fragment.app.Fragment
import com.apps.fluity.dolli.mods.data.Mod
import extensions.navigateToModReadyFlow

/**
 * Runs after the activity action of a mod tap; kind 2 (the only one used) opens the mod's
 * details, by uin when present, otherwise by the numeric id.
 */
class ModActionListener(private val kind: Int, private val mod: Mod, private val fragment: Fragment) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        fragment.activity?.navigateToModReadyFlow(id = mod.uin ?: mod.id.toString(), model = mod)
        return Unit
    }
}
