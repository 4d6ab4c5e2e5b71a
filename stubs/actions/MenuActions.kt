// Stand-in for the actions of an overflow menu's items, which no registry serves under these names.
package actions

import results.ResultItem

fun interface MenuActionHandler {
    fun handle(state: Any?, item: ResultItem, resolver: Any?, index: Int)
}

// The click handler of one item.
class MenuItemAction(
    val state: Any?,
    val item: ResultItem,
    val resolver: Any?,
    val handler: MenuActionHandler,
    val index: Int
) : Runnable {
    override fun run() = handler.handle(state, item, resolver, index)
}
