// Stand-in for appcompat's AlertDialog.Builder under its short name: title, params `a` with the
// positive button text `f` and its listener `g`; create() hands on to the served AlertDialog.Builder.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface

class h_2(private val context: Context) {

    class Params {
        var title: CharSequence? = null
        var f: CharSequence? = null
        var g: DialogInterface.OnClickListener? = null
    }

    val a = Params()

    fun setTitle(title: CharSequence?): h_2 {
        a.title = title
        return this
    }

    fun create(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(a.title)
        .setPositiveButton(a.f, a.g)
        .create()
}
