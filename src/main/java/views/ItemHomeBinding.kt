/*
 * bind looks up the five children by id under the given view and casts the view itself to
 * LinearLayout. Any other root type fails that cast with ClassCastException. The constructor only
 * stores the views, so callers keep direct references and skip repeated lookups.
 */
package views

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fluity.dolli.R
import databinding.requireChild

/** The download panel of fragment_details (the nativeAdView group). */
class ItemHomeBinding(
    val root: LinearLayout,
    val titleText: TextView,
    val previewImage: ImageView,
    val premiumText: TextView,
    val downloadButton: ConstraintLayout,
    val progressBar: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ItemHomeBinding = ItemHomeBinding(
            view as LinearLayout,
            requireChild(view, R.id.modTitle),
            requireChild(view, R.id.previewImg),
            requireChild(view, R.id.premiumTxt),
            requireChild(view, R.id.downloadBtn),
            requireChild(view, R.id.downloadProgress),
        )
    }
}
