// Stand-in for an ad network's dialog closed by a touch outside it, which no registry serves under
// this name.
package dialogs

import android.app.Dialog
import android.content.Context

class DismissableDialog(context: Context) : Dialog(context)
