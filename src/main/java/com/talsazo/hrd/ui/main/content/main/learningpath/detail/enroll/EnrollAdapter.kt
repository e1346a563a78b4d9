/*
 * Feeds a fixed set of enrollment rows to a RecyclerView, with one holder type per row and each
 * position mapped directly to its view type. The last row is an approval result that exists only
 * when a public request is given. Callers must call setData and setListeners before the list lays
 * out, because creating holders reads the lateinit fields those two calls fill. Each holder gets
 * its data through its constructor, so binding only adds a bottom margin to the last row.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.solvofen.ApprovalResultViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.TagViewHelper
import app.evredex.ObsarenViewHolder
import app.viewholder.learningpath.LearningPathViewHolder
import app.ui.helpers.inflateView
import app.info.InfoViewHolder
import ui.progress.ProgressViewHolder
import app.learningpath6.LearningPathSectionHolder
import app.material.slots.MaterialSlotAdapter
import app.survey5.SurveyEntryHolder

class EnrollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Six rows by default, at positions 0 to 5; setData raises this to 7 when publicRequest is
     * non-null, which adds position 6.
     */
    private var itemCount = 6
    private lateinit var learningPath: LearningPath
    private lateinit var dataManager: DataManager
    lateinit var context: Context
    lateinit var activity: Activity

    private lateinit var slotListener: MaterialSlotAdapter.SlotClickListener
    private lateinit var startListener: LearningPathViewHolder.OnStartClickListener
    private lateinit var tagListener: TagViewHelper.TagClickListener

    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null

    /**
     * A position is its own view type: 0 gives 0, 3 gives 3 and 6 gives 6; the else branch covers
     * only positions past 6, and itemCount never reaches them.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            in 1..6 -> position
            else -> 0
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setData(context: Context,
                dataManager: DataManager,
                learningPath: LearningPath,
                obsaren: Obsaren?,
                publicRequest: PublicRequest?) {

        this.context = context
        // The context passed in must be an Activity, or this cast throws ClassCastException.
        activity = context as Activity

        this.dataManager = dataManager
        this.learningPath = learningPath
        this.obsaren = obsaren
        this.publicRequest = publicRequest

        if (publicRequest != null)
            itemCount = 7
    }

    fun setListeners(startListener: LearningPathViewHolder.OnStartClickListener,
                     slotListener: MaterialSlotAdapter.SlotClickListener,
                     tagListener: TagViewHelper.TagClickListener) {
        this.startListener = startListener
        this.slotListener = slotListener
        this.tagListener = tagListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 6, handled by the else branch, appears only when itemCount is 7, so
        // publicRequest is non-null whenever that branch runs.
        return when(viewType) {
            // The header row is the only one that receives startListener and tagListener.
            0 -> LearningPathViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_course_enroll_header),
                dataManager,
                learningPath,
                startListener,
                tagListener
            )
            1 -> ProgressViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_enroll_progress),
                dataManager,
                learningPath = learningPath)
            2 -> LearningPathSectionHolder(
                parent.context,
                parent.inflateView(R.layout.vh_information_recyclerview),
                dataManager,
                learningPath,
                learningPath.transaction != null && learningPath.transaction!!.status != -2,
                slotListener)
            3 -> SurveyEntryHolder (
                parent.context,
                parent.inflateView(R.layout.vh_enroll_footer),
                dataManager,
                null,
                null,
                null,
                null,
                learningPath,
                null,
                null
            )
            4 -> InfoViewHolder(parent.context,
                parent.inflateView(R.layout.vh_enroll_footer),
                dataManager,
                learningPath = learningPath)
            5 -> ObsarenViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_enroll_footer),
                dataManager,
                null,
                null,
                null,
                learningPath,
                obsaren
            )
            else -> ApprovalResultViewHolder (
                parent.context,
                parent.inflateView(R.layout.vh_enroll_footer),
                dataManager,
                publicRequest!!
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Leaves room below the last item
        if (position == itemCount-1) {
            // Runs only for the last row: position 5 with six rows, or position 6 when the
            // approval row is present.
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams

            // Sets a bottom margin equal to the action bar height, computed from context, which
            // setData must have set first.
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, DimensionUtils.getActionBarHeight(context),
                holder.itemView)
        }
    }

    companion object
}
