/*
 * Lists the days of a ScheduleList, binding each one through DayViewHolder and passing the session
 * click listener on to it. The call order matters. init and setClickListener must run before
 * holders are created, and setLayoutMode must run before counting, because itemCount stays 0 until
 * it does. Mode 1 caps the list at one day, and every other mode shows all dates. The last row
 * gets extra space or loses its separator depending on the mode.
 */
package schedule

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.schedule2.DayViewHolder as ScheduleDateViewHolder
import app.schedule2.SessionDayAdapter
import app.ui.helpers.inflateView
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper

class ScheduleAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var scheduleList: ScheduleList
    private lateinit var clickListener : SessionDayAdapter.SessionClickListener
    /**
     * While this is 0 the list shows nothing. Only setLayoutMode changes it, and it does not
     * notify the adapter.
     */
    private var itemCount: Int = 0
    // Mode 1 shows a single item and hides the separator of the last item
    private var layoutMode: Int = 0


    fun init(context: Context, dataManager: DataManager, scheduleList: ScheduleList) {
        // A non-Activity context throws ClassCastException here, even though the field is typed as
        // Context.
        this.context = context as Activity
        this.dataManager = dataManager
        this.scheduleList = scheduleList

    }

    fun setClickListener(clickListener: SessionDayAdapter.SessionClickListener) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {

        (holder as ScheduleDateViewHolder).bind(scheduleList.date_list[i], i)
        // The separator and the margins are reset on every bind, because a recycled holder may
        // have been the last row before.
        holder.itemView.findViewById<View>(ResourceIds.viewSeparator).visibility = View.VISIBLE
        ItemDecorationHelper.setMarginsDp(context, holder.itemView.layoutParams as RecyclerView.LayoutParams, 0, 0, 0, 0, holder.itemView)
        // Only the last visible row is special. For example, with five dates in mode 0, position 4
        // gets its fourth margin value set to the action bar height. In mode 1, the single row
        // instead loses its separator.
        if (i == itemCount-1){
            if (layoutMode != 1){
                val lpm = holder.itemView.layoutParams as RecyclerView.LayoutParams
                ItemDecorationHelper.setMarginsDp(context, lpm, 0, 0, 0,  ItemDecorationHelper.getActionBarHeight(context), holder.itemView)

            }else {
                holder.itemView.findViewById<View>(ResourceIds.viewSeparator).visibility = View.GONE

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {

        val view = parent.inflateView(R.layout.vh_schedule_item)

        // Holders use the parent's context rather than the stored one, and they need clickListener
        // to be set already.
        return ScheduleDateViewHolder(parent.context, view, dataManager, clickListener)
    }


    override fun getItemCount(): Int {
        return itemCount


    }

    /**
     * init must have run first because scheduleList is read here. In mode 1 the count is minOf(1,
     * size), so zero dates give 0 and three dates give 1.
     */
    fun setLayoutMode(mode: Int) {
        layoutMode = mode
        when (layoutMode) {
            1 -> {
                itemCount = minOf(1, scheduleList.date_list.size)
            }
            else -> {
                itemCount = scheduleList.date_list.size
            }
        }
    }
}
