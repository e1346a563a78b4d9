/*
 * Feeds a RecyclerView with live entries from a list the caller owns and changes, where null
 * entries become loading rows and, when hasMore is set, an extra header row at position 0 shows a
 * count. init must run before the adapter is attached, since the list, data manager and flags are
 * unset or defaulted until then. setClickListener must run before any card is bound.
 * getItemViewType and onBindViewHolder share one offset rule: with hasMore, list index is position
 * minus one.
 */
package com.talsazo.hrd.ui.main.content.main.live.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.live.ui2.LiveCardHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live

class LiveListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Same list instance the caller holds, so additions and removals made outside show up after a
     * notify call; null marks a loading row.
     */
    private lateinit var liveList: ArrayList<Live?>
    private var contentId = 0
    private lateinit var dataManager: DataManager
    private lateinit var clickListener: LiveCardHolder.ItemClickListener
    /**
     * When true, adds a header row at position 0 and shifts every list index by one.
     */
    private var hasMore = false

    companion object {
        private const val VIEW_TOTAL: Int = 0
        private const val VIEW_ITEM: Int = 1
        private const val VIEW_LOADING: Int = 2
    }

    fun init (
        context: Context, mDataManager: DataManager,
        mLiveList: ArrayList<Live?>, contentId: Int, hasMore: Boolean
    ) {
        setContext(context)
        // The cast throws unless the given context is an Activity.
        setActivity(context as Activity)
        this.dataManager = mDataManager
        this.liveList = mLiveList
        this.contentId = contentId
        this.hasMore = hasMore
    }

    fun setContext (context: Context) {
    }

    fun setActivity (activity: Activity) {
    }

    fun setClickListener (clickListener: LiveCardHolder.ItemClickListener) {
        this.clickListener = clickListener!!
    }

    fun setLiveList(mLiveList: ArrayList<Live?>) {
        this.liveList = mLiveList
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: 10 entries with hasMore give 11 rows, the first being the header.
        return if (hasMore) this.liveList.size + 1 else this.liveList.size
    }

    override fun getItemViewType(position: Int): Int {
        // With hasMore, position 3 reads list index 2; a null there yields a loading row,
        // otherwise a card.
        if (this.hasMore) {
            if (position == 0) {
                return VIEW_TOTAL
            }
            if (liveList[position - 1] == null) {
                return VIEW_LOADING
            }
        } else {
            if (liveList[position] == null) {
                return VIEW_LOADING
            }
        }
        return VIEW_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows match neither branch and get nothing bound. Cards use the same one-row
        // shift as getItemViewType, and the !! holds because only non-null entries are typed
        // VIEW_ITEM.
        when (holder) {
            is ContentCountViewHolder -> holder.bindContentCount(this.contentId, dataManager.getDict("lives"))
            is LiveCardHolder -> {
                if (this.hasMore){
                    val live: Live = this.liveList[position - 1]!!
                    holder.bind(live, clickListener)
                } else {
                    val live: Live = this.liveList[position]!!
                    holder.bind(live, clickListener)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header layout is chosen by dynamicCardIsEnable when the type is VIEW_TOTAL.
        val dynamicCardIsEnable: Boolean = this.dataManager.dynamicCardIsEnable
        val sView: View = parent.inflateView(R.layout.view_total)
        val newView: View = parent.inflateView(R.layout.view_total_new)
        val view: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TOTAL -> {
                view = if (dynamicCardIsEnable) {
                    ContentCountViewHolder(parent.context, newView, dataManager)
                } else {
                    ContentCountViewHolder(parent.context, sView, dataManager)
                }
            }
            VIEW_ITEM -> {
                val itemView: View = parent.inflateView(R.layout.view_card_live_list)
                view = LiveCardHolder(parent.context, itemView, dataManager)
            }
            else -> {
                // Any other type, which getItemViewType only gives as VIEW_LOADING, gets a
                // progress row.
                val loadingView: View = parent.inflateView(R.layout.view_loading_item)
                view = ProgressViewHolder(loadingView)
            }
        }
        return view
    }
}
