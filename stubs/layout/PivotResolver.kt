// Stands in for a UI library's pivot resolution under this name: the pivot along one axis of a
// view, in pixels from its left or top edge.
package layout

import android.view.View
import label.LabelContext
import pivot.Anchor

object PivotResolver {
    /** size is the view's width or height on that axis; 0 for a view not laid out yet. */
    @JvmStatic
    fun resolve(view: View, size: Int, anchor: Anchor, context: LabelContext): Float =
        size * anchor.fraction + anchor.offsetDp * context.density
}
