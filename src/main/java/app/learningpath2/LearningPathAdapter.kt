/*
 * Shows one learning path as a fixed list of seven rows: enrollment header, information overview,
 * description, condition, sections, content provider and contact. getItemViewType maps each
 * position to its own view type, onCreateViewHolder builds the holder for that type, and
 * onBindViewHolder fills only the description and content provider rows, since the other holders
 * receive their data when constructed. initialize and setListeners must both run before the
 * RecyclerView lays out rows, because creation and binding read their lateinit fields.
 */
package app.learningpath2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learningpath3.LearningPathViewHolder
import app.learningpath6.LearningPathSectionHolder
import app.material.slots.MaterialSlotAdapter
import app.ui.helpers.inflateView
import contentprovider.ContentProviderViewHolder
import information.InformationOverviewViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.TagViewHelper
import ui.description.DescriptionViewHolder

class LearningPathAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed at seven, one row for each view type 0 through 6, so the last row is always position
     * 6, the contact text.
     */
    private var itemCount = 7
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mLearningPath: LearningPath
    private lateinit var enrollClickListener: LearningPathViewHolder.LearningPathClickListener
    private lateinit var slotItemClickListener: MaterialSlotAdapter.SlotClickListener
    private lateinit var tagContentClickListener: TagViewHelper.TagClickListener

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * The context must be an Activity, or the cast below throws ClassCastException; this context
     * is also used later to measure the action bar for the last row's margin.
     */
    fun initialize(context: Context, mDataManager: DataManager, mLearningPath: LearningPath) {
        this.context = context
        this.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mLearningPath = mLearningPath
    }

    /**
     * These listeners are handed to holders only when those holders are created, types 0 and 4 for
     * the enroll and slot listeners, so calling this after layout has no effect on rows that
     * already exist.
     */
    fun setListeners(enrollClickListener: LearningPathViewHolder.LearningPathClickListener,
                     slotItemClickListener: MaterialSlotAdapter.SlotClickListener,
                     tagContentClickListener: TagViewHelper.TagClickListener) {
        this.enrollClickListener = enrollClickListener
        this.slotItemClickListener = slotItemClickListener
        this.tagContentClickListener = tagContentClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position checks work because view type equals position, so positions 2, 3 and 6 each
        // get a DescriptionViewHolder, and each is bound to a different field.
        if (holder is DescriptionViewHolder) {
            if (position == 2) {
                holder.bind(mLearningPath.desc)
            } else if (position == 3) {
                holder.bind(mLearningPath.condition)
            } else if (position == 6) {
                holder.bind(mLearningPath.contact)
            }
        } else if (holder is ContentProviderViewHolder) {
            holder.setLearningPath(mLearningPath)
            holder.bind(mLearningPath.provider)
        }

        // The last item gets a bottom margin of the action bar height
        if (position == itemCount - 1) {
            // The cast relies on the item view being attached to a RecyclerView, which gives it
            // RecyclerView.LayoutParams.
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val height = DimensionUtils.getActionBarHeight(context)
            DimensionUtils.setMarginsDp(context, layoutParams, 0, 0, 0, height, holder.itemView)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Type 6, the contact row, has no branch of its own and is reached through else.
        when (viewType) {
            0 -> {
                val courseEnrollView = parent.inflateView(R.layout.vh_course_un_enroll_header)
                viewHolder = LearningPathViewHolder(parent.context, courseEnrollView, mDataManager, mLearningPath, enrollClickListener, tagContentClickListener)
            }
            1 -> {
                val view = parent.inflateView(R.layout.vh_information_overview)
                viewHolder = InformationOverviewViewHolder(parent.context, view, mDataManager, mLearningPath)
            }
            2 -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                viewHolder = DescriptionViewHolder(parent.context, view, mDataManager, "DESCRIPTION")
            }
            3 -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                viewHolder = DescriptionViewHolder(parent.context, view, mDataManager, "CONDITION")
            }
            4 -> {
                val view = parent.inflateView(R.layout.vh_information_recyclerview)
                // Started unless there is no transaction or its status is -2
                val isStarted = mLearningPath.transaction != null && mLearningPath.transaction!!.status != -2
                // For example, a transaction with status 1 gives true, while a null transaction or
                // status -2 gives false.
                viewHolder = LearningPathSectionHolder(parent.context, view, mDataManager, mLearningPath, isStarted, slotItemClickListener)
            }
            5 -> {
                val view = parent.inflateView(R.layout.vh_content_provider)
                viewHolder = ContentProviderViewHolder(parent.context, view, mDataManager)
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                viewHolder = DescriptionViewHolder(parent.context, view, mDataManager, "CONTACT")
            }
        }

        return viewHolder
    }

    fun setActivity(activity: Activity) {
    }

    /**
     * Positions 1 to 6 return themselves as the view type, and position 0 or anything else returns
     * 0; for example, position 4 gives type 4, which creates the sections holder.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType: Int
        when (position) {

            1, 2, 3, 4, 5, 6 -> viewType = position
            else -> viewType = 0

        }
        return viewType
    }

    companion object

}
