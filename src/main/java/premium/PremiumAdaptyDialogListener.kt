/*
 * Dismisses the dialog whichever button was pressed, since which is never read.
 */
package premium

import android.content.DialogInterface

/** The OK button of PremiumAdaptyFragment's error dialog: closes it and stays on the paywall. */
class PremiumAdaptyDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
