// Stand-in for a list dialog of a layout library, which no registry serves under this name.
package widgets

import android.app.AlertDialog
import android.widget.ListAdapter

class ListDialogFragment(val listDialog: AlertDialog, var listAdapter: ListAdapter?)
