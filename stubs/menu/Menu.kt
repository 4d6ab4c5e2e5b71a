// Stand-in for an overflow menu model and its popup, used by ad and layout libraries, which no
// registry serves under these names. The popup is Android's PopupMenu.
package menu

import android.content.Context
import android.view.View
import android.widget.PopupMenu

class MenuModel {
    val items = ArrayList<Item>()

    fun add(group: Int, id: Int, order: Int, title: CharSequence): Item = Item(title).also { items.add(it) }

    class Item(val title: CharSequence) {
        var clickHandler: Runnable? = null
    }
}

class PopupHelper(private val context: Context, var anchor: View?, private val menu: MenuModel) {
    private var popup: PopupMenu? = null

    fun isShowing() = popup != null

    fun show(x: Int, y: Int, useOffsets: Boolean, showTitle: Boolean) {
        val popup = PopupMenu(context, anchor!!)
        menu.items.forEachIndexed { index, item ->
            popup.menu.add(0, index, index, item.title)
        }
        popup.setOnMenuItemClickListener {
            menu.items[it.itemId].clickHandler?.run()
            true
        }
        popup.setOnDismissListener { this.popup = null }
        this.popup = popup
        popup.show()
    }
}
