// Stands in for appcompat's cascading menu internals (not public in the served appcompat) under
// these names: the menu shown in one cascading window, and the popup's close-immediately flag.
package menu

import androidx.appcompat.view.menu.MenuBuilder

class MenuInfo(@JvmField val menu: MenuBuilder, @JvmField val position: Int)

class MenuPopup {
    /** While true, closing a submenu closes its windows without animation. */
    @JvmField
    var closeImmediately: Boolean = false
}
