/*
 * Supplies a RecyclerView with news update cards, each showing an image, a relative update time
 * and a name, and opens the detail screen for a tapped card. setData must run first: it fills the
 * lateinit context, activity, data manager and list, and sets the cached itemCount that
 * getItemCount returns, which is 0 until then. Each bind fills the card through the inner holder
 * and then sets the item's margins from its position. The inner holder reads the adapter's
 * dataManager and activity directly.
 */
package newsupdate4

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper

class NewsUpdateAdapter : RecyclerView.Adapter<NewsUpdateAdapter.NewsUpdateViewHolder>() {
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Copied from the list size in setData; getItemCount returns this value instead of reading the
     * list.
     */
    private var itemCount = 0
    lateinit var dataManager: DataManager

    private lateinit var newsUpdateList: List<NewsUpdate>
    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Margins are set after the content is bound, and the position is passed so they are worked
     * out for each item.
     */
    override fun onBindViewHolder(holder: NewsUpdateViewHolder, position: Int) {
        val newsUpdate = newsUpdateList[position]
        holder.bind(newsUpdate)
        ItemDecorationHelper.setItemMargins(
            context,
            holder.itemView.layoutParams as RecyclerView.LayoutParams,
            holder.itemView,
            position,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsUpdateViewHolder {
        val v: View = inflateView(parent, R.layout.view_card_news_update)
        return NewsUpdateViewHolder(v)
    }

    /**
     * Doesn't notify observers of the change; the card view holder calls it on a fresh adapter
     * before attaching that adapter to its RecyclerView.
     */
    fun setData(context: Context, dataManager: DataManager, newsUpdateList: List<NewsUpdate>) {
        this.context = context
        this.activity = context as Activity
        this.newsUpdateList = newsUpdateList
        this.dataManager = dataManager
        itemCount = this.newsUpdateList.size
    }

    /**
     * Declared inner so that bind and the click handler can reach the adapter's dataManager and
     * activity.
     */
    open inner class NewsUpdateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(newsUpdate: NewsUpdate) {
            // The update time is normalized first and then turned into relative text using the
            // adapter's data manager.
            val dateTime = DateFormatter.normalizeIsoDateTime(newsUpdate.datetime_update)
            val adapterRef = this@NewsUpdateAdapter

            val imgNewsUpdate: ImageView = itemView.findViewById(ViewIds.imgNewsUpdate)
            loadImage(imgNewsUpdate, newsUpdate.image)
            val tvDatetimeUpdate: TextViewCustom = itemView.findViewById(ViewIds.tvDatetimeUpdate)
            tvDatetimeUpdate.text =
                DateFormatter.formatTimeAgo(adapterRef.dataManager, dateTime)

            val tvName: TextViewCustom = itemView.findViewById(ViewIds.tvName)
            tvName.text = newsUpdate.name
            // The listener captures this bind's newsUpdate, and rebinding the holder to another
            // item replaces it.
            itemView.setOnClickListener {
                onItemClick(
                    adapterRef,
                    newsUpdate,
                    it,
                )
            }
        }

        /**
         * Opens the detail screen for the item's id on the adapter's activity.
         */
        private fun onItemClick(adapter: NewsUpdateAdapter, newsUpdate: NewsUpdate, v: View?) {
            NewsUpdateDetailActivity.start(adapter.activity, newsUpdate.id)
        }
    }
}
