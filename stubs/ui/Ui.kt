// Stand-in for a media player's settings popup pieces (options panel, its items, an animated
// panel), which no registry serves under these names.
package ui

import android.animation.Animator
import android.content.res.Resources
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView

class OptionsFragment(private val onClick: Runnable) {
    companion object {
        fun handleClick(fragment: OptionsFragment) = fragment.onClick.run()
    }
}

class FragmentOwner(@JvmField val options: OptionsPanel)

// hostRef: the player; descriptions: the texts shown for each setting.
class OptionsPanel(@JvmField val resources: Resources, @JvmField val popup: PopupWindow) {
    @JvmField
    var hostRef: Any? = null
    @JvmField
    val settingsAdapter = SettingsAdapter()

    class SettingsAdapter {
        @JvmField
        val descriptions = arrayOfNulls<String>(2)
    }
}

class ItemViewHolder(itemView: View, @JvmField val owner: Owner) : RecyclerView.ViewHolder(itemView) {
    class Owner(
        @JvmField val anchorView: View,
        @JvmField val popup: PopupWindow,
        @JvmField val firstSubmenu: Any?,
        @JvmField val secondSubmenu: Any?,
        private val show: (Any?, View) -> Unit
    ) {
        fun showSubmenu(submenu: Any?, anchor: View) = show(submenu, anchor)
    }
}

class AnimatedPanel(@JvmField val slideAnimator: Animator, @JvmField val roundAnimator: Animator) {
    fun cancelAnimations() {
        slideAnimator.cancel()
        roundAnimator.cancel()
    }
}
