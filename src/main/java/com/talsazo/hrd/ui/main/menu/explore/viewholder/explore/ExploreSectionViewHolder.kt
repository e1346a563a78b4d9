/*
 * Shows one row of the explore screen as a vertical list of explore cards. bindContents keeps the
 * list and collapses the row when the list is null or empty. Otherwise it restores the row height
 * and attaches a fresh ExploreItemAdapter built by setupAdapter.
 */
package com.talsazo.hrd.ui.main.menu.explore.viewholder.explore

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore

class ExploreSectionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: ExploreItemAdapter.OnExploreClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Created on first access, so the vertical layout manager is set only once per holder.
     */
    private val recyclerView by lazy {
        itemView.findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(context)
        }
    }

    private var contents: List<Explore.Content>? = null
    private var expandedHeight: Int? = null
    lateinit var adapter: ExploreItemAdapter

    fun bindContents(contents: List<Explore.Content>?) {
        this.contents = contents
        // A null or empty list collapses the item view to zero height, and no adapter is built.
        if (contents == null || contents.isEmpty()) {
            // The height from before the first collapse is kept, so rebinding with data after an
            // empty bind returns the row to its layout size.
            if (expandedHeight == null) expandedHeight = itemView.layoutParams.height
            itemView.layoutParams.height = 0
            return
        }
        expandedHeight?.let { itemView.layoutParams.height = it }
        setupAdapter()
        attachAdapter()
    }

    fun setupAdapter() {
        adapter = ExploreItemAdapter()
        adapter.setData(context, dataManager, contents!!)
        adapter.setClickListener(clickListener)
    }

    fun attachAdapter() {
        recyclerView.adapter = adapter
    }
}
