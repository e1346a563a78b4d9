/*
 * Lists explore contents as cards, one per entry. setData stores the DataManager, the list and the
 * item count, and it must run before the adapter is attached because bind reads dictionary text
 * through the DataManager. Each holder sets its card height from ScaleState once. bind then picks
 * the captions and a placeholder image by content code.
 */
package com.talsazo.hrd.ui.main.menu.explore.viewholder.explore

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ScaleState
import app.ui.helpers.inflateView
import app.ui.helpers.loadImagePlaceholder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore

class ExploreItemAdapter : RecyclerView.Adapter<ExploreItemAdapter.ExploreItemViewHolder>() {

    private lateinit var exploreContentList: List<Explore.Content>
    /**
     * Nullable, so clicks before setClickListener are ignored rather than failing.
     */
    private var clickListener: OnExploreClickListener? = null
    private var itemCount: Int = 0
    private lateinit var dataManager: DataManager

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: ExploreItemAdapter.ExploreItemViewHolder, position: Int) =
        holder.bind(exploreContentList[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreItemViewHolder {
        return ExploreItemViewHolder(parent.inflateView(R.layout.vh_explore_explore_item))
    }

    fun setData(context: Context, dataManager: DataManager, exploreContentList: List<Explore.Content>) {
        setContext(context)
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.exploreContentList = exploreContentList
        itemCount = exploreContentList.size
    }

    fun setClickListener(clickListener: OnExploreClickListener) {
        this.clickListener = clickListener
    }

    fun setContext(context: Context) {
        // The value is not stored.
    }

    fun setActivity(activity: Activity) {
        // The value is not stored.
    }

    open inner class ExploreItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // For example, a base size of 1000 gives a card 350 px tall; the width stays as the
            // layout sets it.
            itemView.findViewById<CardView>(R.id.cardView).layoutParams.height =
                (ScaleState.getBaseSize() * .35).toInt()
        }

        private fun handleItemClick(content: Explore.Content, v: View) {
            clickListener?.onExploreClick(content)
        }

        fun bind(content: Explore.Content) {
            // When the browse_by text is empty, both caption lines are hidden. Otherwise the image
            // gets a semi-transparent black filter, the title shows the browse_by text, and the
            // subtitle shows the text looked up by the content code.
            if (dataManager.getDict("browse_by").isEmpty()) {
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvSubtitle).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.imgBackground).setColorFilter(Color.parseColor("#66000000"))
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = dataManager.getDict("browse_by")
                itemView.findViewById<TextViewCustom>(R.id.tvSubtitle).text = dataManager.getDict(content.code)
            }
            // The code picks the placeholder drawable shown while content.image loads; for
            // example, "category" gives bg_category. A code outside these four loads no image at
            // all.
            when (content.code) {
                "provider" -> itemView.findViewById<ImageView>(R.id.imgBackground).loadImagePlaceholder(content.image, R.drawable.bg_provider)
                "category" -> itemView.findViewById<ImageView>(R.id.imgBackground).loadImagePlaceholder(content.image, R.drawable.bg_category)
                "content_program" -> itemView.findViewById<ImageView>(R.id.imgBackground).loadImagePlaceholder(content.image, R.drawable.bg_learning_program)
                "instructor" -> itemView.findViewById<ImageView>(R.id.imgBackground).loadImagePlaceholder(content.image, R.drawable.bg_instructor)
            }
            // Only the card takes clicks, not the whole item view, and the listener is replaced on
            // each bind so it reports the current content.
            itemView.findViewById<CardView>(R.id.cardView).setOnClickListener { handleItemClick(content, it) }
        }

    }

    /**
     * The caller implements this to learn which explore card was tapped.
     */
    interface OnExploreClickListener {
        fun onExploreClick(mExploreContent: Explore.Content)
    }
}
