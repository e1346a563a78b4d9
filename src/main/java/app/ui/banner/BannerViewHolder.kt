/*
 * Binds a list of highlights to a RecyclerView row that contains a ViewPager. bind stores the
 * list, then collapses or restores the row height, then sets a fresh BannerPagerAdapter on the
 * pager with id vpHighlight. The list must be stored first because both later steps read it.
 */
package app.ui.banner

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.talsazo.blcp.R
import com.talsazo.hrd.data.model.response.success.highlight.Highlight

class BannerViewHolder(private val context: Context, itemView: View, private val clickListener: BannerPagerAdapter.OnBannerClickListener) : RecyclerView.ViewHolder(itemView) {

    private lateinit var highlights: List<Highlight>
    private lateinit var pagerAdapter: BannerPagerAdapter
    /**
     * Row height saved when the row was collapsed; null means the row is not currently collapsed.
     */
    private var heightBeforeCollapse: Int? = null

    fun bind(mHighlightList: List<Highlight>) {
        this.highlights = mHighlightList

        collapseIfEmpty()
        setupAdapter()
        setupPager()
    }

    // Hides the whole row when there is nothing to show
    fun collapseIfEmpty() {
        if (highlights.isEmpty()) {
            // Saved only on the first collapse, so binding two empty lists in a row keeps the
            // original height instead of saving 0.
            if (heightBeforeCollapse == null) heightBeforeCollapse = itemView.layoutParams.height
            itemView.layoutParams.height = 0
        } else {
            // A non-empty bind restores the saved height once and clears it; rows that were never
            // collapsed are left untouched.
            heightBeforeCollapse?.let {
                itemView.layoutParams.height = it
                heightBeforeCollapse = null
            }
        }
    }

    fun setupAdapter() {
        pagerAdapter = BannerPagerAdapter(context, highlights, clickListener)
    }

    fun setupPager() {
        itemView.findViewById<ViewPager>(R.id.vpHighlight).adapter = pagerAdapter
    }
}
