/*
 * Feeds a RecyclerView with a pinned-news header at the top, followed by the news list, where each
 * null entry in the list stands for a loading row. setup must run before the adapter is attached,
 * because the data manager, lists and context are lateinit. setNewsUpdateList later swaps the list
 * and redraws every row. Rows map to list indexes with an offset of one, since the header takes
 * position 0.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ProgressViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import newsupdate.viewholder.NewsUpdateItemViewHolder
import newsupdate.viewholder.NewsUpdateListViewHolder
import newsupdate.viewholder.PinnedNewsHeaderViewHolder

class NewsUpdateListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    /**
     * The list is shared by reference with the caller, not copied, so outside changes show after
     * the next notify. Null entries mark loading rows.
     */
    private lateinit var newsUpdateList: ArrayList<NewsUpdate?>

    private lateinit var pinList: ArrayList<NewsUpdate>

    lateinit var context: Context

    private var clickListener: OnNewsUpdateClickListener? = null

    fun setNewsUpdateList(mNewsUpdateList: ArrayList<NewsUpdate?>) {
        newsUpdateList = mNewsUpdateList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra row for the header: a list of 3 gives positions 0 to 3, with position p
        // showing index p - 1.
        return newsUpdateList.size + 1
    }

    /**
     * Example for [A, B, null]: 0 is the pinned header, 1 is the first-item layout for A, 2 is a
     * normal item for B, and 3 is a loading row. Position 1 always gets the first-item type,
     * whether or not index 0 is null.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_CAROUSEL
        else if (position == 1) VIEW_FIRST
        else {
            if (newsUpdateList[position - 1] != null)
                VIEW_ITEM
            else VIEW_LOADING
        }
    }

    fun setup(
        context: Context,
        mDataManager: DataManager,
        mNewsUpdateList: ArrayList<NewsUpdate?>,
        mPinList: ArrayList<NewsUpdate>
    ) {
        this.context = context
        // The context must be an Activity, or this cast throws ClassCastException.
        setActivity(context as Activity)
        dataManager = mDataManager
        newsUpdateList = mNewsUpdateList
        pinList = mPinList
    }

    fun setOnNewsUpdateClickListener(clickListener: OnNewsUpdateClickListener) {
        this.clickListener = clickListener
    }

    fun setActivity(activity: Activity) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and loading holders are not bound here; the header takes pinList when it is
        // created. The non-null assertion on items holds because getItemViewType picks the item
        // type only for non-null entries.
        when (holder) {
            is NewsUpdateItemViewHolder -> holder.bind(newsUpdateList[position - 1]!!)
            is NewsUpdateListViewHolder -> holder.bind(newsUpdateList[0]!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_CAROUSEL -> {
                var view: View = parent.inflateView(R.layout.vh_news_update_item_pin)
                // clickListener is read when the holder is created, so a listener set after
                // holders exist does not reach them.
                PinnedNewsHeaderViewHolder(context, view, dataManager, pinList, clickListener)
            }
            VIEW_FIRST -> {
                var view: View = parent.inflateView(R.layout.vh_news_update_item_first)
                NewsUpdateListViewHolder(view, dataManager, clickListener)
            }
            VIEW_ITEM -> {
                var view: View = parent.inflateView(R.layout.vh_news_update_item_new)
                NewsUpdateItemViewHolder(view, dataManager, clickListener)
            }
            else -> {
                val view: View = parent.inflateView(R.layout.view_loading_item)
                ProgressViewHolder(view)
            }
        }
    }

    companion object {
        private const val VIEW_CAROUSEL = 0
        private const val VIEW_FIRST = 1
        private const val VIEW_ITEM = 2
        private const val VIEW_LOADING = 3
    }

    interface OnNewsUpdateClickListener {
        fun onNewsUpdateClick(newsUpdate: NewsUpdate)
    }
}
