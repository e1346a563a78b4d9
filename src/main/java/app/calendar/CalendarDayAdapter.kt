/*
 * Feeds a fixed list of calendar events to a RecyclerView, one CalendarEventViewHolder per event.
 * setData must run before the list is laid out, because it fills the lateinit list and DataManager
 * that binding and view creation read. It also caches the list size as the item count. Every
 * position reports view type 0, so onCreateViewHolder always builds the event holder that
 * onBindViewHolder expects.
 */
package app.calendar

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.calendar2.CalendarEventViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent

class CalendarDayAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    private var itemCount = 0

    private lateinit var calendarDayList: List<CalendarEvent>

    private lateinit var dataManager: DataManager

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here
     * before any field is set.
     */
    fun setData(context: Context, dataManager: DataManager, calendarDayList: List<CalendarEvent>) {
        setContext(context)
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.calendarDayList = calendarDayList
        // The count is taken once, so later changes to the passed list do not change getItemCount
        // until setData runs again.
        itemCount = calendarDayList.size
    }

    fun setActivity(context: Activity) {

    }

    fun setContext(context: Context) {

    }

    override fun getItemCount(): Int {
        return itemCount
    }

    @Suppress("LABEL_NAME_CLASH")
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
                                  position: Int) {
        // The when has no other branch, so a holder of another type would be left unbound.
        this@CalendarDayAdapter.run {
            when (holder) {
                is CalendarEventViewHolder -> holder.bind(calendarDayList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // The inflated vh_calendar_item view becomes the holder's root, and the holder shares the
        // adapter's DataManager, which must already be set.
        return parent.inflateView(R.layout.vh_calendar_item).run {
            CalendarEventViewHolder(parent.context, this, dataManager)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    companion object

}
