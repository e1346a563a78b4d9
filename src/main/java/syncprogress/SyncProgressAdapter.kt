/*
 * Feeds a RecyclerView from one of two lists, either sync progress entries or class events,
 * depending on which setter ran last. setProgress or setEvents stores the context, the DataManager
 * and the list, sets the view type and caches the item count. onCreateViewHolder then inflates the
 * matching layout and hands that holder the DataManager, the listener and, for progress rows, the
 * SyncProgress. onBindViewHolder binds the row and adjusts its margins.
 */
package syncprogress

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.EventViewHolder
import app.ui.adapter.SyncProgressViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.util.DimensionUtils

class SyncProgressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the list that matches viewType is assigned; the other lateinit list stays unset, so
     * binding must read only the list from the last setter call.
     */
    private lateinit var mProgressList: ArrayList<SyncProgress.Progress>
    private lateinit var mEventList: ArrayList<Content.Event>
    /**
     * Given to every SyncProgressViewHolder when it is created, so it must be set before holders
     * are made.
     */
    private var syncProgress: SyncProgress? = null
    // 0 lists sync progress items, 1 lists class events
    private var viewType = 0
    /**
     * Copied from the list size when a setter runs, so changing the list afterwards does not
     * change the count.
     */
    private var itemCount: Int = 0
    private lateinit var mDataManager: DataManager
    lateinit var context: Context
    private var progressClickListener: SyncProgressViewHolder.OnProgressClickListener? = null
    private var classesClickListener: EventViewHolder.OnEventClickListener? = null

    override fun getItemCount(): Int = itemCount

    /**
     * All rows share one type, so a list never mixes progress rows and event rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewType == 1)
            1
        else
            0
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    fun setEvents(context: Context, mDataManager: DataManager, mEventList: ArrayList<Content.Event>) {
        this.context = context
        this.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mEventList = mEventList
        this.viewType = 1
        this.itemCount = mEventList.size
    }

    fun setProgress(context: Context, mDataManager: DataManager, mProgressList: ArrayList<SyncProgress.Progress>, syncProgress: SyncProgress?) {
        this.context = context
        this.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mProgressList = mProgressList
        this.syncProgress = syncProgress
        this.viewType = 0
        this.itemCount = mProgressList.size
    }

    /**
     * Holders receive these listeners only in onCreateViewHolder, so call this before the first
     * layout.
     */
    fun setClickListeners(syncProgressClickListener: SyncProgressViewHolder.OnProgressClickListener, syncProgressClassesClickListener: EventViewHolder.OnEventClickListener) {
        this.progressClickListener = syncProgressClickListener
        this.classesClickListener = syncProgressClassesClickListener
    }

    fun setActivity(activity: Activity) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SyncProgressViewHolder -> holder.bind(mProgressList[position])
            is EventViewHolder -> holder.bind(mEventList[position])
        }
        var lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Every row gets 16dp sides and 8dp bottom, and only row 0 gets an 8dp top. For three rows
        // the gaps are 8 above the first row, then 8 between each pair of rows, since 8 bottom
        // plus 0 top is 8.
        if (position.equals(0)) DimensionUtils.setMarginsDp(context, lp, 16, 8, 16, 8, holder.itemView) else DimensionUtils.setMarginsDp(context, lp, 16, 0, 16, 8, holder.itemView)
    }

    /**
     * viewType here is the value from getItemViewType and hides the field: 0 inflates a progress
     * row, and any other value inflates a class event row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val v = parent.inflateView(R.layout.vh_sync_progress_item)
            SyncProgressViewHolder(v, mDataManager, syncProgress, progressClickListener)
        } else {
            val v = parent.inflateView(R.layout.vh_sync_progress_select_class_item)
            EventViewHolder(v, mDataManager, classesClickListener)
        }
    }

    companion object
}
