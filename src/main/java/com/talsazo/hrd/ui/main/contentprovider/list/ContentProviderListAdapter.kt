/*
 * Shows a list of content providers in a RecyclerView, with a header row at adapter position 0 and
 * each list entry shifted down by one. setup must run before the RecyclerView queries the adapter,
 * because the list and the data manager are lateinit. When search is enabled, setListeners must
 * also run before the header is created. A null entry becomes a loading row, and a non-null entry
 * becomes a card or a plain row depending on the data manager's dynamicCardIsEnable flag. Clicks
 * on either kind of row go to the optional clickListener.
 */
package com.talsazo.hrd.ui.main.contentprovider.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.summary.SummaryCountHolder
import app.summary.SummaryCountHolder.SummaryFilterListener
import app.ui.helpers.inflateView
import app.ui.helpers.loadCircle
import app.ui.helpers.loadThumb
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import kotlinx.android.synthetic.main.vh_content_provider_item.view.imgContentProvider
import kotlinx.android.synthetic.main.vh_content_provider_item.view.tvName
import kotlinx.android.synthetic.main.view_card_new_content_provider_half.view.imgProfile

class ContentProviderListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter position p reads index p - 1 here, and a null entry marks a load-more row.
     */
    private lateinit var mContentProviderList: ArrayList<ContentProvider?>
    private lateinit var mDataManager: DataManager
    private var clickListener: ContentProviderClickListener? = null
    private lateinit var filterClickListener: SummaryFilterListener
    /**
     * Passed unchanged to the header holders' bind calls.
     */
    private var layoutMode: Int = 0
    /**
     * True creates the search header, which carries the filter listener; false creates the plain
     * count header.
     */
    private var searchEnabled: Boolean = false

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_LOAD_MORE = 2
    }

    /**
     * The context is cast to Activity, so any other context throws ClassCastException. Unlike
     * setContentProviderList, this does not call notifyDataSetChanged.
     */
    fun setup(context: Context, mDataManager: DataManager, mContentProviderList: ArrayList<ContentProvider?>, layoutMode: Int, enabled: Boolean) {
        this.setContext(context)
        this.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mContentProviderList = mContentProviderList
        this.layoutMode = layoutMode
        this.searchEnabled = enabled
    }

    fun setContext(context: Context) {}

    fun setActivity(context: Activity) {}

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it appear only
     * after another notify.
     */
    fun setContentProviderList(mContentProviderList: ArrayList<ContentProvider?>) {
        this.mContentProviderList = mContentProviderList
        notifyDataSetChanged()
    }

    fun setListeners(clickListener: ContentProviderClickListener, filterClickListener: SummaryFilterListener) {
        this.clickListener = clickListener
        this.filterClickListener = filterClickListener
    }

    /**
     * Example: the list [A, null] gives position 0 header, 1 item A and 2 load more. Position 0 is
     * tested first, so index -1 is never read.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEADER
            mContentProviderList[position - 1] == null -> TYPE_LOAD_MORE
            else -> TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                // The flag is read when a holder is created, not when it is bound, and both
                // layouts share TYPE_ITEM.
                if (mDataManager.dynamicCardIsEnable) {
                    val view: View = parent.inflateView(R.layout.view_card_new_content_provider_half)
                    ContentProviderCardViewHolder(view)
                } else {
                    val view: View = parent.inflateView(R.layout.vh_content_provider_item)
                    ContentProviderViewHolder(view)
                }
            }
            TYPE_HEADER -> {
                if (searchEnabled) {
                    val view: View = parent.inflateView(R.layout.view_search_total)
                    // filterClickListener is lateinit, so this throws if setListeners has not been
                    // called yet.
                    SummaryCountHolder(parent.context, view, mDataManager, filterClickListener)
                } else {
                    val view: View = parent.inflateView(R.layout.view_total)
                    ContentCountViewHolder(parent.context, view, mDataManager)
                }

            }
            else -> {
                val view: View = parent.inflateView(R.layout.view_loading_item)
                ProgressViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still shows it.
        return mContentProviderList.size + 1
    }

    /**
     * Load-more holders match no branch and bind nothing. Item holders come only from positions
     * whose entry is non-null, and the !! relies on that.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is ContentCountViewHolder -> holder.bindChoice(layoutMode, mDataManager.getDict("content_providers"))
            holder is SummaryCountHolder -> holder.bindCount(layoutMode, mDataManager.getDict("content_providers"))
            holder is ContentProviderViewHolder -> holder.bindContentProvider(mContentProviderList[position - 1]!!)
            holder is ContentProviderCardViewHolder -> holder.bindCardContentProvider(mContentProviderList[position - 1]!!)
        }
    }

    interface ContentProviderClickListener {
        fun onContentProviderClick(contentProvider: ContentProvider)
    }

    /**
     * Inner, so it can read the adapter's mDataManager and clickListener.
     */
    open inner class ContentProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindContentProvider(mContentProvider: ContentProvider) {
            with(itemView){
                loadThumb(imgContentProvider, mContentProvider.image)
                tvName.text = mContentProvider.name
                tvName.setTextColor(mDataManager.blackColor)
                // The lambda captures the provider from this bind, so a recycled view reports the
                // entry it currently shows.
                setOnClickListener { onItemClick(mContentProvider, it) }
            }
        }

        private fun onItemClick(contentProvider: ContentProvider, view: View) {
            // Nothing happens if no click listener was set.
            clickListener?.onContentProviderClick(contentProvider)
        }
    }

    open inner class ContentProviderCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindCardContentProvider(mContentProvider: ContentProvider) {
            with(itemView){
                loadCircle(imgProfile, mContentProvider.image)
                // tvName comes from the vh_content_provider_item synthetic import and is looked up
                // by id inside the card layout.
                tvName.text = mContentProvider.name
                tvName.setTextColor(mDataManager.blackColor)
                setOnClickListener { onCardItemClick(mContentProvider, it) }
            }
        }

        private fun onCardItemClick(contentProvider: ContentProvider, view: View) {
            clickListener?.onContentProviderClick(contentProvider)
        }
    }
}
