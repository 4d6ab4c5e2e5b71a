/*
 * Binds the recommendations screen, whose only looked-up view is the list. inflate creates
 * fragment_recommend without a parent. bind then casts the root to ConstraintLayout and finds the
 * list by id, throwing if it is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.apps.fluity.dolli.R

/** fragment_recommend (TaskDispatcher kind 12 builds it from recommendRecycler). */
class RecommendBinding(val root: ConstraintLayout, val recyclerView: RecyclerView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RecommendBinding =
            bind(inflater.inflate(R.layout.fragment_recommend, null, false))

        @JvmStatic
        fun bind(view: View): RecommendBinding =
            RecommendBinding(view as ConstraintLayout, requireChild(view, R.id.recommendRecycler))
    }
}
