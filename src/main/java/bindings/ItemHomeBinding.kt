/*
 * Binds a catalogue row's views once, so a holder reaches them without repeated lookups. bind
 * casts the given view to FrameLayout and fetches each child by id.
 */
package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.apps.fluity.dolli.R
import databinding.requireChild

/** A catalogue row (item_home). */
class ItemHomeBinding(
    val root: FrameLayout,
    val container: ConstraintLayout,
    val image: ImageView,
    val title: TextView,
    val status: TextView,
) {
    companion object {
        /**
         * Throws ClassCastException when the row's root is not a FrameLayout. requireChild throws
         * when any of the four ids is missing.
         */
        @JvmStatic
        fun bind(view: View): ItemHomeBinding = ItemHomeBinding(
            view as FrameLayout,
            requireChild(view, R.id.container),
            requireChild(view, R.id.image),
            requireChild(view, R.id.title),
            requireChild(view, R.id.status),
        )
    }
}
