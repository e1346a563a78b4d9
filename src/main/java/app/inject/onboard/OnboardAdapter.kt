/*
 * Feeds a fixed six-row onboard screen into a RecyclerView, with a different holder class for each
 * row. setData, and setSlotItemClickListener for row 2, must be called before the list creates
 * holders, because onCreateViewHolder reads those lateinit fields and passes them, with the
 * nullable obsaren and criteria, into each holder's constructor. Binding passes no data; it only
 * adds a bottom margin to the final row.
 */
package app.inject.onboard

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.evredex.ObsarenViewHolder
import app.info.InfoViewHolder
import app.onboard.OnboardViewHolder as InformationListViewHolder
import app.material.slots.MaterialSlotAdapter.SlotClickListener
import app.onboard2.OnboardViewHolder
import app.survey5.SurveyEntryHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.util.DimensionUtils
import ui.progress.ProgressViewHolder

class OnboardAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Set by setData; onBindViewHolder reads it for the margin conversion, so binding before
     * setData throws for an uninitialized lateinit.
     */
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mOnboard: Onboard
    private var obsaren: Obsaren? = null
    private var criteria: Criteria? = null
    private lateinit var slotItemClickListener: SlotClickListener
    fun setActivity(activity: Activity){

    }

    override fun getItemCount(): Int {
        return ITEM_COUNT
    }

    /**
     * The context must be an Activity, since it is cast before use, and any other context throws
     * ClassCastException here. obsaren and criteria may be null and are handed on to the holders
     * as given.
     */
    fun setData(context: Context, mDataManager: DataManager, mOnboard: Onboard, obsaren: Obsaren?, criteria: Criteria?) {
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mOnboard = mOnboard
        this.obsaren = obsaren
        this.criteria = criteria
    }

    fun setSlotItemClickListener(slotItemClickListener: SlotClickListener) {
        this.slotItemClickListener = slotItemClickListener
    }

    companion object {
        /**
         * The row count is fixed whatever the data holds; the last position, 5, is the one that
         * gets the extra margin.
         */
        private val ITEM_COUNT = 6
    }

    /**
     * Each position is its own view type, so position 3 yields type 3 and a SurveyEntryHolder; any
     * position beyond 5 falls back to type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> 0
        }
    }

    /**
     * Types 3, 4 and 5 inflate the same footer layout but wrap it in different holders, and types
     * 3 and 5 receive several explicit nulls in their constructors.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> OnboardViewHolder(parent.context, inflateView(parent, R.layout.vh_onboard_header), this.mDataManager, this.mOnboard, criteria)
            1 -> ProgressViewHolder(parent.context, inflateView(parent, R.layout.vh_enroll_progress), this.mDataManager, onboard = this.mOnboard)
            2 -> InformationListViewHolder(parent.context, inflateView(parent, R.layout.vh_information_recyclerview), this.mDataManager, this.mOnboard, this.slotItemClickListener)
            3 -> SurveyEntryHolder(parent.context, inflateView(parent, R.layout.vh_enroll_footer), this.mDataManager, null, null, null, this.mOnboard, null, null, null)
            4 -> InfoViewHolder(parent.context, inflateView(parent, R.layout.vh_enroll_footer), this.mDataManager, onboard = this.mOnboard)
            5 -> ObsarenViewHolder(parent.context, inflateView(parent, R.layout.vh_enroll_footer), this.mDataManager, null, null, this.mOnboard, null, obsaren)
            else -> ObsarenViewHolder(parent.context, inflateView(parent, R.layout.vh_enroll_footer), this.mDataManager, null, null, this.mOnboard, null, obsaren)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Leave space below the last item
        if (position == ITEM_COUNT - 1) {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(
                context,
                layoutParams,
                0,
                0,
                0,
                DimensionUtils.getActionBarHeight(context),
                holder.itemView)
        }
    }


}
