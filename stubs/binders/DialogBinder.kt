// Stand-in for a list dialog binder of a layout library, which no registry serves under this name.
package binders

import android.widget.ListAdapter
import widgets.ListDialogFragment

object DialogBinder {
    fun bind(dialog: ListDialogFragment, adapter: ListAdapter) {
        dialog.listDialog.listView?.adapter = adapter
    }
}
