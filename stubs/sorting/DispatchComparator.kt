// Stand-in for the ad rendering library's rect comparator, which no registry serves
// (kind 14: top first, then left).
package sorting

import android.graphics.Rect

class DispatchComparator(val kind: Int) : Comparator<Rect> {
    override fun compare(a: Rect, b: Rect): Int = if (a.top != b.top) a.top.compareTo(b.top) else a.left.compareTo(b.left)
}
