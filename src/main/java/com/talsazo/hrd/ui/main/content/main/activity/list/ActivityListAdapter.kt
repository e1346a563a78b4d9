/*
 * Feeds a RecyclerView with Activity items, where a null entry is drawn as a loading row and, when
 * showLoading is set, an extra first row shows the total count. setup must run before the adapter
 * is attached, since it supplies the DataManager, list, total and flag that the counting, typing
 * and binding methods read. onCreateViewHolder picks the card layout from
 * dataManager.dynamicCardIsEnable, and onBindViewHolder dispatches on the holder's class, undoing
 * the one-row shift whenever the header is present.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import c4.ActivityViewHolder
import c4.ContentViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import app.ui.helpers.inflateView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder

class ActivityListAdapter : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TOTAL = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_LOADING = 2
    }

    private var total: Int = 0
    /**
     * This flag controls the total header row, not the loading rows, which come from null list
     * entries.
     */
    private var showLoading: Boolean = false
    private lateinit var dataManager: DataManager
    /**
     * A null entry marks a loading placeholder and is never bound to a card holder.
     */
    private lateinit var activityList: ArrayList<Activity?>
    private lateinit var clickListener: ActivityViewHolder.ActivityClickListener
    private lateinit var dynamicCardClickListener: ContentViewHolder.ContentClickListener

    /**
     * Swaps the list reference and redraws every row, keeping the current header setting.
     */
    fun setActivityList(mActivityList: ArrayList<Activity?>) {
        this.activityList = mActivityList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when(showLoading) {
            // With the header, 10 entries give 11 rows; without it, 10 rows.
            true -> activityList.size + 1
            false -> activityList.size
        }
    }

    // When showLoading is set, position 0 holds the total header and items are shifted by one
    override fun getItemViewType(position: Int): Int {
        return when(showLoading) {
            true -> {
                when(position) {
                    0 -> VIEW_TYPE_TOTAL
                    else -> {
                        // Example: with the header, position 3 reads activityList[2], and a null
                        // there yields a loading row.
                        when (activityList[position - 1]) {
                            null -> VIEW_TYPE_LOADING
                            else -> VIEW_TYPE_ITEM
                        }
                    }
                }
            }
            false -> {
                when(activityList[position]) {
                    null -> VIEW_TYPE_LOADING
                    else -> VIEW_TYPE_ITEM
                }
            }
        }
    }

    /**
     * The context is cast to android.app.Activity, so passing any other Context throws
     * ClassCastException.
     */
    fun setup(
        context: Context,
        mDataManager: DataManager,
        mActivityList: ArrayList<Activity?>,
        total: Int,
        showLoading: Boolean
    ) {
        this.context = context
        this.activity = context as android.app.Activity
        this.dataManager = mDataManager
        this.activityList = mActivityList
        this.total = total
        this.showLoading = showLoading
    }

    fun setClickListeners(clickListener: ActivityViewHolder.ActivityClickListener, dynamicCardClickListener: ContentViewHolder.ContentClickListener) {
        this.clickListener = clickListener
        this.dynamicCardClickListener = dynamicCardClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if(holder is ContentCountViewHolder) {

            // Only total is shown in this row; the list contents do not affect it.
            holder.bindContentCount(total, "activity")

        }else if(holder is ActivityViewHolder) {

            val i = when(showLoading) {
                true -> position - 1
                false -> position
            }
            // The !! holds because card holders are created only for VIEW_TYPE_ITEM, which
            // getItemViewType returns only for non-null entries.
            holder.bind(activityList[i]!!, clickListener)
        }else if(holder is ContentViewHolder) {

            val i = when(showLoading) {
                true -> position - 1
                false -> position
            }

            holder.bind(activityList[i]!!, dynamicCardClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TOTAL -> {
                val view = parent.inflateView(R.layout.view_total)
                ContentCountViewHolder(parent.context, view, dataManager)
            }
            VIEW_TYPE_ITEM -> {
                // The flag is read each time a holder is created, so a later change affects only
                // new holders.
                when(dataManager.dynamicCardIsEnable) {
                    true -> {
                        val view = parent.inflateView(R.layout.view_card_new_list_full)
                        ContentViewHolder(parent.context, view, dataManager)
                    }
                    false -> {
                        val view = parent.inflateView(R.layout.view_card_exam_full)
                        ActivityViewHolder(parent.context, view, dataManager)
                    }
                }
            }
            else -> ProgressViewHolder(parent.inflateView(R.layout.view_loading_item))
        }
    }

    private lateinit var context: Context
    private lateinit var activity: android.app.Activity


    /**
     * Overwrites the context stored by setup; setActivity does the same for activity.
     */
    fun setContext(context: Context) {
        this.context = context
    }

    fun setActivity(activity: android.app.Activity) {
        this.activity = activity
    }

}
