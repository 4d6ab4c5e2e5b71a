package databinding

import android.view.View
import support.SupportUtils

/**
 * Looks up a view that a layout must hold, below [root]. A missing view throws a
 * NullPointerException naming its resource, as TaskDispatcher's binding builders do.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> requireChild(root: View, id: Int): T =
    (SupportUtils.findChildView(id, root)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))) as T
