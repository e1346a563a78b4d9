/*
 * Shows a list of highlights as a paged banner row inside a RecyclerView, with a dot indicator
 * following the pager. bind stores the list and calls updateVisibility. With an empty list,
 * updateVisibility shrinks the row to zero height. Otherwise it restores any remembered height,
 * builds a new HighlightPagerAdapter and attaches it and the indicator to the pager. bind must run
 * first, since updateVisibility and createAdapter read the lateinit list.
 */
package app.highlight.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.ViewPagerDotIndicatorCustom
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.util.DimensionUtils

class HighlightBannerViewHolder(
    private val context: Context,
    itemView: View,
    private val clickListener: HighlightPagerAdapter.HighlightClickListener
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var mHighlightList: List<Highlight>
    private lateinit var adapter: HighlightPagerAdapter
    /**
     * Row height from before the first collapse. Null means the row is not collapsed, so repeated
     * empty binds keep the original height instead of overwriting it with 0.
     */
    private var heightBeforeCollapse: Int? = null

    fun bind(mHighlightList: List<Highlight>) {
        this.mHighlightList = mHighlightList
        updateVisibility()
    }

    fun updateVisibility() {
        if (mHighlightList.isEmpty()) {
            // Collapse the banner row when there is nothing to show
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
            if (heightBeforeCollapse == null) heightBeforeCollapse = itemView.layoutParams.height
            itemView.layoutParams.height = 0
        } else {
            heightBeforeCollapse?.let {
                itemView.layoutParams.height = it
                heightBeforeCollapse = null
            }
            // A new adapter is built on every non-empty pass, so the pager reflects the list from
            // the latest bind.
            createAdapter()
            setupPager()
        }
    }

    fun createAdapter() {
        adapter = HighlightPagerAdapter(context, mHighlightList, clickListener)
    }

    fun setupPager() {
        val pager = itemView.findViewById<ViewPager>(ViewIds.vpBanner)
        pager.adapter = adapter
        val indicator = itemView.findViewById<ViewPagerDotIndicatorCustom>(ViewIds.dotIndicator)
        indicator.setViewPager(pager)
    }
}
