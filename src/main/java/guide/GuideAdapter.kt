/*
 * Supplies a fixed number of guide pages. Each holder is one inflated TextView whose text is read
 * from a string array at bind time.
 */
package guide

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.apps.fluity.dolli.R

/**
 * The guide's pages for HelpFragment's pager: one text page each from guide_pages.
 */
class GuideAdapter : RecyclerView.Adapter<GuideAdapter.Page>() {

    class Page(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = PAGES

    /**
     * The inflated layout's root must be a TextView, or the cast throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Page =
        Page(LayoutInflater.from(parent.context).inflate(R.layout.item_guide_page, parent, false) as TextView)

    override fun onBindViewHolder(holder: Page, position: Int) {
        // The array is read on every bind. It needs at least PAGES entries, or indexing throws.
        holder.text.text = holder.text.resources.getStringArray(R.array.guide_pages)[position]
    }

    companion object {
        // HelpFragment treats page 2 as the last one.
        const val PAGES = 3
    }
}
