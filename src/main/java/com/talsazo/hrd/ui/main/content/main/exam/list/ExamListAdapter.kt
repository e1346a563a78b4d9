/*
 * Feeds a RecyclerView with exam cards, an optional header row showing a total count, and loading
 * rows marked by null entries in the list. setup must run before the adapter is used, because the
 * data manager and list are lateinit and reading them earlier throws. When the header is on, every
 * adapter position is one past its list index. onCreateViewHolder picks between two exam card
 * holders by a flag read from the data manager.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.exam6.ExamViewHolder
import app.exam6.ExamViewHolder2
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam

class ExamListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var dataManager: DataManager
    private lateinit var examDetailList: ArrayList<Exam?>
    /**
     * Count shown in the header, set separately from the list size.
     */
    private var totalNum = 0
    private var hasHeader = false
    private lateinit var clickListener: ExamViewHolder.ExamClickListener
    private lateinit var dynamicCardClickListener: ExamViewHolder2.ExamClickListener

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_LOADING = 2
    }

    /**
     * Swaps the list reference and redraws all rows; the header flag and total keep their old
     * values.
     */
    fun setExamDetailList(mExamDetailList: ArrayList<Exam?>) {
        examDetailList = mExamDetailList
        notifyDataSetChanged()
    }

    /**
     * The context must be an Activity or the cast throws; no redraw is triggered here.
     */
    fun setup(context: Context, mDataManager: DataManager, mExamDetailList: ArrayList<Exam?>, totalNum: Int, hasHeader: Boolean) {
        val mActivity = context as Activity
        dataManager = mDataManager
        examDetailList = mExamDetailList
        this.totalNum = totalNum
        this.hasHeader = hasHeader
    }

    override fun getItemCount(): Int {
        // With the header on, 10 exams give 11 rows.
        return if (hasHeader) examDetailList.size + 1 else examDetailList.size
    }

    // A null entry in the list stands for the loading row
    override fun getItemViewType(position: Int): Int {
        // With the header on, position 3 reads list index 2.
        if (hasHeader) {
            if (position == 0) {
                return VIEW_TYPE_HEADER
            } else if (examDetailList[position - 1] == null) {
                return VIEW_TYPE_LOADING
            }
        } else {
            if (examDetailList[position] == null) {
                return VIEW_TYPE_LOADING
            }
        }
        return VIEW_TYPE_NORMAL
    }

    /**
     * Must be called before any exam row binds, since both listeners are lateinit.
     */
    fun setClickListeners(clickListener: ExamViewHolder.ExamClickListener, dynamicCardClickListener: ExamViewHolder2.ExamClickListener) {
        this.clickListener = clickListener
        this.dynamicCardClickListener = dynamicCardClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentCountViewHolder) {
            holder.bindContentCount(totalNum, "exam")
        } else if (holder is ExamViewHolder) {
            // Undoes the header offset used in getItemViewType.
            val index = if (hasHeader) position - 1 else position
            // Exam holders are only created for non-null entries, so the non-null assertion holds
            // while the list is unchanged between type lookup and bind.
            val item = examDetailList[index]!!
            holder.bind(item, clickListener)
        } else if (holder is ExamViewHolder2) {
            val index = if (hasHeader) position - 1 else position
            val item = examDetailList[index]!!
            holder.bind(item, dynamicCardClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LOADING -> ProgressViewHolder(parent.inflateView(R.layout.view_loading_item))
            // The flag is read each time a holder is created, so holders made earlier keep their
            // card type.
            VIEW_TYPE_NORMAL -> if (dataManager.getDynamicCardIsEnable()) {
                ExamViewHolder2(parent.context, parent.inflateView(R.layout.view_card_new_list_full), dataManager)
            } else {
                ExamViewHolder(parent.context, parent.inflateView(R.layout.view_card_exam_full), dataManager)
            }
            VIEW_TYPE_HEADER -> ContentCountViewHolder(parent.context, parent.inflateView(R.layout.view_total), dataManager)
            else -> ProgressViewHolder(parent.inflateView(R.layout.view_loading_item))
        }
    }
}
