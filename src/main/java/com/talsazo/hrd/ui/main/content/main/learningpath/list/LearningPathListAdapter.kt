/*
 * Shows learning paths in a RecyclerView, with an optional count header at position 0 and null
 * list entries rendered as loading rows. setup must run before binding, because it supplies the
 * list, the DataManager used to build holders, and the header flag that shifts every list index by
 * one. setClickListeners must run before any card is bound. View types are 0 for the header, 1 for
 * a learning path and 2 for a null entry. A path card's layout depends on
 * dataManager.dynamicCardIsEnable.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.transaction.ui.LearningPathCardViewHolder
import app.transaction.ui.LearningPathViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import java.util.ArrayList

class LearningPathListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    lateinit var activity: Activity

    private lateinit var dataManager: DataManager

    /**
     * The list object passed in is kept as is, and null entries become loading rows.
     */
    private lateinit var learningPathList: ArrayList<LearningPath?>
    /**
     * Only passed to the header's bindContentCount.
     */
    private var pageId = 0

    private var hasTotalHeader: Boolean = false

    private lateinit var clickListener: LearningPathViewHolder.ClickListener
    private lateinit var dynamicCardClickListener: LearningPathCardViewHolder.ClickListener

    fun setLearningPathList(mLearningPathList: ArrayList<LearningPath?>) {

        // Only the list is replaced. The header flag and dataManager still come from setup.
        learningPathList = mLearningPathList
        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        // For example, with the header on and 3 entries, the count is 4: position 0 is the header
        // and positions 1 to 3 are the entries.
        return if (hasTotalHeader) learningPathList.size + 1 else learningPathList.size
    }

    override fun getItemViewType(position: Int): Int {
        if (hasTotalHeader) {
            if (position == 0) {
                return 0
            } else {
                // Position 1 reads list index 0, because the header takes position 0.
                if (learningPathList[position - 1] == null) {
                    return 2
                }
            }
        } else {
            if (learningPathList[position] == null) {
                return 2
            }

        }
        // Reached for any non-null entry, whether or not a header is shown.
        return 1
    }

    fun setup(context: Context, mDataManager: DataManager, mLearningPathList: ArrayList<LearningPath?>, pageId: Int, hasTotalHeader: Boolean) {

        this.context = context
        // Throws ClassCastException if the context is not an Activity, such as an application
        // context.
        activity = context as Activity
        dataManager = mDataManager

        this.learningPathList = mLearningPathList
        this.pageId = pageId
        this.hasTotalHeader = hasTotalHeader
    }

    fun setClickListeners(clickListener: LearningPathViewHolder.ClickListener, dynamicCardClickListener: LearningPathCardViewHolder.ClickListener) {

        this.clickListener = clickListener
        this.dynamicCardClickListener = dynamicCardClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is ContentCountViewHolder -> holder.bindContentCount(pageId, "learning_path")
            is LearningPathViewHolder -> {
                // Only type-1 positions reach a card holder, and those map to non-null entries, so
                // the !! does not fire for them.
                val item = if (hasTotalHeader) learningPathList[position - 1]!! else learningPathList[position]!!
                holder.bind(item, clickListener)
            }
            is LearningPathCardViewHolder -> {
                val item = if (hasTotalHeader) learningPathList[position - 1]!! else learningPathList[position]!!
                holder.bind(item, dynamicCardClickListener)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val view = parent.inflateView(R.layout.view_total)
            viewHolder = ContentCountViewHolder(parent.context, view, dataManager)
        } else {
            if (viewType == 1) {
                // The flag is read each time a holder is created, so it decides which card class
                // the binding branch below receives.
                if (dataManager.dynamicCardIsEnable) {
                    val view = parent.inflateView(R.layout.view_card_new_list_full)
                    viewHolder = LearningPathCardViewHolder(parent.context, view, dataManager)


                } else {
                    val view = parent.inflateView(R.layout.view_card_learningpath_full)
                    viewHolder = LearningPathViewHolder(parent.context, view, dataManager)

                }
            } else {
                // Any view type other than 0 or 1, which in practice is 2 for a null entry.
                val view = parent.inflateView(R.layout.view_loading_item)
                viewHolder = ProgressViewHolder(view)
            }
        }
        return viewHolder
    }

    companion object
}
