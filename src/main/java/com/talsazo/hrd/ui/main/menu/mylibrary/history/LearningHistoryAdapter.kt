/*
 * Shows a paged list of learning history records: each non-null entry is drawn as a history row
 * and each null entry as a loading row. The list comes in through initialize and is shared with
 * its owner by reference, so entries the owner adds or removes appear once it notifies the
 * adapter. Each row fills its texts from the record and from the data manager's dictionary,
 * colours the id and status by content type and status, and passes taps on the info icon to the
 * registered listener.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistory
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import app.ui.helpers.inflateView
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import app.milevik.adapter.ProgressViewHolder
import com.talsazo.blcp.R.id as ViewIds

class LearningHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null elements mark loading placeholders. This is lateinit, so initialize or
     * setLearningHistoryList must run before the RecyclerView asks for the item count.
     */
    private lateinit var learningHistoryList: ArrayList<LearningHistory?>

    private lateinit var dataManager: DataManager

    private var clickListener: OnHistoryClickListener? = null

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING = 1
    }

    /**
     * A null slot picks the loading layout; any record picks the history layout.
     */
    override fun getItemViewType(position: Int): Int = if (learningHistoryList[position] != null) TYPE_ITEM else TYPE_LOADING

    override fun getItemCount(): Int = learningHistoryList.size

    /**
     * Replaces the list and redraws every row; the fragment calls it after removing the loading
     * placeholder.
     */
    fun setLearningHistoryList(learningHistoryList: ArrayList<LearningHistory?>) {
        this.learningHistoryList = learningHistoryList
        notifyDataSetChanged()
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException. Unlike
     * setLearningHistoryList, it stores the list without notifying the adapter.
     */
    fun initialize(context: Context, dataManager: DataManager, learningHistoryList: ArrayList<LearningHistory?>) {
        setContext(context)
        setActivity(context as Activity)

        this.dataManager = dataManager
        this.learningHistoryList = learningHistoryList
    }

    fun setClickListener(clickListener: OnHistoryClickListener) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == TYPE_ITEM) {
        val v = inflateView(parent, R.layout.vh_my_library_learning_history_item)
        LearningHistoryViewHolder(v)
    } else {
        val v = inflateView(parent, R.layout.view_loading_item)
        ProgressViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LearningHistoryViewHolder) {
            // The !! holds because only non-null entries get TYPE_ITEM and so a
            // LearningHistoryViewHolder; loading rows are left unbound.
            holder.bind(learningHistoryList[position]!!)
        }
    }

    inner class LearningHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(learningHistory: LearningHistory) {

            itemView.findViewById<TextView>(ViewIds.tvContentName).text = learningHistory.content_name ?: ""
            // Example: duration "3" gives "(3 x)", where x is the "full_hour" dictionary text; a
            // missing duration gives "( x)".
            itemView.findViewById<TextView>(ViewIds.tvDuration).text = String.format("(%s %s)", learningHistory.duration ?: "", dataManager.getDict("full_hour"))

            // The content type code, or an empty code when absent, picks one colour that is used
            // for both the id text and its outline of width 2.
            val contentColor = ContentColorResolver
                .getContentColor(dataManager, learningHistory.content_type?.code ?: "")
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).setTextColor(contentColor)
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).setStrokeColorAndFill(2, contentColor)
            itemView.findViewById<TextView>(ViewIds.tvId).text = String.format("%s : %s", dataManager.getDict("id"), learningHistory.code
                ?: "")
            itemView.findViewById<TextView>(ViewIds.tvStart).text = String.format("%s : %s", dataManager.getDict("start"), DateUtils2.formatDayMonthYear(DateUtils2.normalizeIsoDateTime(learningHistory.datetime_start)))
            itemView.findViewById<TextView>(ViewIds.tvEnd).text = String.format("%s : %s", dataManager.getDict("end"), DateUtils2.formatDayMonthYear(DateUtils2.normalizeIsoDateTime(learningHistory.datetime_end)))


            // The status label serves as a dictionary key, and the numeric status (0 when absent)
            // picks the status text colour.
            itemView.findViewById<TextView>(ViewIds.tvStatus).text = dataManager.getDict(learningHistory.status?.status_label
                ?: "")

            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColor(ContentColorResolver.getProgressColor(dataManager, learningHistory.status?.status ?: 0))

            // Only the info icon reacts to taps, not the whole row; with no listener set, the tap
            // does nothing.
            itemView.findViewById<ImageView>(ViewIds.ivInfo).setOnClickListener { view ->
                handleItemClick(learningHistory, view)
            }
        }

        private fun handleItemClick(learningHistory: LearningHistory, view: View) {
            clickListener?.onHistoryClicked(learningHistory)
        }
    }

    fun setContext(context: Context) {
        // No-op.
    }

    fun setActivity(activity: Activity) {
        // No-op.
    }

    interface OnHistoryClickListener {
        fun onHistoryClicked(learningHistory: LearningHistory)
    }
}
