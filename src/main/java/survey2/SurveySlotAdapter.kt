/*
 * Shows a count header at position 0 followed by one row per shown survey slot, mapping adapter
 * position p to list index p - 1. setData must run before setDisplayMode and any binding, since
 * both use its lateinit fields; setDisplayMode then fixes slotCount, which sets the row count and
 * decides which row counts as last.
 */
package survey2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.survey.ui3.ItemCountViewHolder
import app.survey.ui3.SurveySlotViewHolder
import app.survey.ui3.SurveySlotViewHolder.SurveySlotListener
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.util.DimensionUtils
import logging.Logger

class SurveySlotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEWTYPE_TOTAL_IN = 0
    }

    lateinit var context: Context
    /**
     * Only the value 2 changes behaviour: it caps the shown slots and switches last-row styling
     * from margins to divider visibility.
     */
    private var displayMode: Int = 0
    private lateinit var mDataManager: DataManager
    private lateinit var surveySlotList: ArrayList<SurveySlot>
    private var clickListener: SurveySlotListener? = null

    /**
     * Number of slot rows shown; stays 0 until setDisplayMode runs, so until then the list holds
     * only the header.
     */
    private var slotCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEWTYPE_TOTAL_IN) {
            Logger.log("Total In")
            val view = parent.inflateView(R.layout.view_total)
            // The header holder gets the whole list, not just the slots shown.
            ItemCountViewHolder(view, mDataManager, surveySlotList)
        } else {
            val view = parent.inflateView(R.layout.vh_survey_item)
            SurveySlotViewHolder(view, mDataManager, clickListener)
        }


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SurveySlotViewHolder -> {
                val mSurveySlot = surveySlotList[position - 1]
                holder.bind(mSurveySlot)
            }
            is ItemCountViewHolder -> holder.updateCount()
        }

        // Rows run from 0 to slotCount, so this is the last row: with 3 slots shown, position 3 is
        // last, and with 0 shown it is the header itself.
        if (position == slotCount) {
            if (displayMode != 2) {
                // Outside mode 2 the last row gets a bottom margin equal to the action bar height.
                val params: RecyclerView.LayoutParams =
                    holder.itemView.layoutParams as RecyclerView.LayoutParams
                DimensionUtils.setMarginsDp(
                    context,
                    params,
                    0,
                    0,
                    0,
                    DimensionUtils.getActionBarHeight(context),
                    holder.itemView
                )
            } else {
                // In mode 2 the last row hides its divider, when the layout has one.
                holder.itemView.findViewById<View>(ViewIds.divider)?.apply {
                    visibility = View.GONE
                }
            }
        } else if (displayMode != 2) {
            // Reset to zero so a recycled holder that was once last keeps no stale bottom margin.
            val params: RecyclerView.LayoutParams =
                holder.itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(
                context,
                params,
                0,
                0,
                0,
                0,
                holder.itemView
            )
        } else {
            // Shown again for non-last rows, since a recycled holder may have had it hidden as the
            // last row.
            holder.itemView.findViewById<View>(ViewIds.divider)?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEWTYPE_TOTAL_IN
        } else {
            1
        }
    }

    /**
     * One header plus slotCount rows; for example, 5 slots in mode 2 give 3 rows.
     */
    override fun getItemCount(): Int {
        return slotCount + 1
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        surveySlotList: ArrayList<SurveySlot>,
        type: Int,
    ) {
        // context must be an Activity, because the next line casts it and throws otherwise.
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.surveySlotList = surveySlotList
    }

    fun setActivity(activity: Activity) {

    }

    fun setClickListener(listener: SurveySlotListener) {
        this.clickListener = listener
    }

    // Mode 2 shows at most two slots; any other mode shows all of them.
    fun setDisplayMode(mode: Int) {
        this.displayMode = mode
        // Mode 2 gives min(size, 2): 1 slot stays 1 and 5 slots become 2. This reads
        // surveySlotList, so setData must come first.
        this.slotCount = if (mode == 2) {
            if (surveySlotList.size < 2) surveySlotList.size else 2
        } else {
            surveySlotList.size
        }
    }
}
