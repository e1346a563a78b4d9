/*
 * Binds one explore section row. A null or empty list collapses the row to zero height. Otherwise
 * the row's first recorded height is restored and a horizontal list is filled with the contents
 * whose count is above zero.
 */
package app.explore2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore

class ExploreSectionHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val clickListener: ExploreContentAdapter.ExploreClickListener
) : RecyclerView.ViewHolder(itemView) {

    private var contents: List<Explore.Content>? = null
    private lateinit var adapter: ExploreContentAdapter
    private var expandedHeight: Int? = null

    fun bind(mContents: List<Explore.Content>?) {
        contents = mContents

        // nothing to show: collapse the section
        val params = itemView.layoutParams
        // Recorded only on the first bind, before any collapse, so later binds of a recycled
        // holder can restore it. For example, a first height of WRAP_CONTENT (-2) is set to 0 for
        // an empty list and comes back as -2 on the next non-empty bind.
        if (expandedHeight == null) expandedHeight = params.height
        if (contents.isNullOrEmpty()) {
            params.height = 0
            itemView.layoutParams = params
        } else {
            params.height = expandedHeight!!
            itemView.layoutParams = params
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        adapter = ExploreContentAdapter()
        val exploreContents = ArrayList<Explore.Content>()
        for (item in contents!!) {
            // If every item has count 0, the row stays expanded with an empty list.
            if (item.count > 0) {
                exploreContents.add(item)
            }
        }
        adapter.setData(context, mDataManager, exploreContents)
        adapter.setClickListener(clickListener)
    }



    fun setupRecyclerView() {
        with(itemView) {
            findViewById<RecyclerView>(R.id.rvItem).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
        }
    }

}
