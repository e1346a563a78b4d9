/*
 * Feeds a fixed list of explore contents to a RecyclerView, one card per item. setData must run
 * before the adapter is attached, since it sets the list and the item count that getItemCount and
 * onBindViewHolder read. setClickListener must run before any card is clicked. Each holder sizes
 * its card once when it is created, and bind fills in the name and image and routes clicks to the
 * listener.
 */
package com.talsazo.hrd.ui.main.menu.explore.viewholder.category

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ScaleState
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore

class ExploreCategoryAdapter : RecyclerView.Adapter<ExploreCategoryAdapter.CategoryViewHolder>() {

    private lateinit var contents: List<Explore.Content>
    private lateinit var clickListener: OnCategoryClickListener
    /**
     * Set only by setData, so it stays 0 and no items are bound until data is given.
     */
    private var itemCount: Int = 0

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: ExploreCategoryAdapter.CategoryViewHolder, position: Int) =
        holder.bind(contents[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(parent.inflateView(R.layout.vh_explore_category_item))
    }

    fun setData(context: Context, dataManager: DataManager, exploreContentList: List<Explore.Content>) {
        setContext(context)
        // The cast throws ClassCastException if the given context is not an Activity.
        setActivity(context as Activity)
        contents = exploreContentList
        itemCount = exploreContentList.size
    }

    fun setClickListener(clickListener: OnCategoryClickListener) {
        this.clickListener = clickListener
    }

    fun setContext(context: Context) {
        // The value is not stored.
    }

    fun setActivity(activity: Activity) {
        // The value is not stored.
    }

    open inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Card size follows ScaleState.getBaseSize(). For example, baseSize 1000 gives a card 450
            // px wide and 270 px tall.
            itemView.findViewById<CardView>(R.id.cardView).layoutParams.width = (ScaleState.getBaseSize() * .45).toInt()
            itemView.findViewById<CardView>(R.id.cardView).layoutParams.height = (ScaleState.getBaseSize() * .27).toInt()
        }

        private fun handleItemClick(content: Explore.Content, v: View) {
            clickListener.onContentClick(content)
        }

        fun bind(mExploreContent: Explore.Content) {
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = mExploreContent.name
            // The detail line is hidden on every category card, whatever the content holds.
            itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.imgBackground).loadImage(mExploreContent.image)
            // A new click listener is set on each bind, so a recycled view reports the content it
            // was last bound to.
            itemView.setOnClickListener { handleItemClick( mExploreContent, it) }
        }

    }

    /**
     * Implemented by the caller to receive the content of the tapped card.
     */
    interface OnCategoryClickListener {
        fun onContentClick(mExploreContent: Explore.Content)
    }
}
