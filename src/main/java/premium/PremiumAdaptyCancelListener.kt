/*
 * Dismisses the dialog when it is cancelled, such as by a back press or a touch outside it.
 */
package premium

import android.content.DialogInterface

/** Cancelling PremiumAdaptyFragment's error dialog closes it and stays on the paywall. */
class PremiumAdaptyCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
