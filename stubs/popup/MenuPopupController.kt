// Stand-in for an overflow menu popup controller, which no registry serves under this name.
package popup

import android.content.Context
import android.view.View
import menu.MenuModel
import menu.PopupHelper

class MenuPopupController(context: Context, anchor: View) {
    val menu: Any? = MenuModel()
    val helper: Any? = PopupHelper(context, anchor, menu as MenuModel)
}
