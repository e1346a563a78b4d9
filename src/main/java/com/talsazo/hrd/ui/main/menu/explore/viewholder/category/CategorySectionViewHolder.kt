/*
 * Shows one row of the explore screen as a two-column grid of category cards. bindContents keeps
 * the list and collapses the row when the list is null or empty. Otherwise it restores the row
 * height and builds a new ExploreCategoryAdapter, which attachAdapter sets on the inner grid.
 */
package com.talsazo.hrd.ui.main.menu.explore.viewholder.category

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.GridSpacingItemDecoration
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore

class CategorySectionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: ExploreCategoryAdapter.OnCategoryClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Lazy, so the grid layout and the spacing decoration are added only once however often the
     * row is rebound.
     */
    private val recyclerView by lazy {
        itemView.findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(GridSpacingItemDecoration(2, 24, true, 0))
        }
    }

    private var contents: List<Explore.Content>? = null
    private var expandedHeight: Int? = null
    lateinit var adapter: ExploreCategoryAdapter

    fun bindContents(contents: List<Explore.Content>?) {
        this.contents = contents
        // A null or empty list collapses the item view to zero height, and no adapter is built.
        if (contents == null || contents.isEmpty()) {
            // Only the first collapse records the height, so the zero set below is never saved as
            // the value to restore.
            if (expandedHeight == null) expandedHeight = itemView.layoutParams.height
            itemView.layoutParams.height = 0
            return
        }
        expandedHeight?.let { itemView.layoutParams.height = it }
        setupAdapter()
        attachAdapter()
    }

    fun setupAdapter() {
        adapter = ExploreCategoryAdapter()
        adapter.setData(context, dataManager, contents!!)
        adapter.setClickListener(clickListener)
    }

    fun attachAdapter() {
        recyclerView.adapter = adapter
    }
}
