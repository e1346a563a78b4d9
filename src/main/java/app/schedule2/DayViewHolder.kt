/*
 * Shows one day of a schedule: a title line and a nested list of that day's sessions. bind stores
 * the date and position first, then builds the title, the session adapter and the inner
 * RecyclerView in that order. Each step reads state set by the one before it. Session clicks go to
 * the listener passed in at construction.
 */
package app.schedule2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.blcp.R.id as ViewIds

/**
 * ViewHolder untuk item hari dalam schedule
 */
class DayViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: SessionDayAdapter.SessionClickListener
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var scheduleDate: ScheduleList.Date
    private lateinit var adapter: SessionDayAdapter
    private var dayIndex = 0

    /**
     * The order matters: setupAdapter reads the lateinit scheduleDate, and setupRecyclerView needs
     * the adapter that setupAdapter creates. A new adapter and layout manager are made on every
     * bind.
     */
    fun bind(mScheduleDate: ScheduleList.Date, index: Int) {
        this.scheduleDate = mScheduleDate
        this@DayViewHolder.dayIndex = index
        bindDayTitle()
        setupAdapter()
        setupRecyclerView()
    }

    /**
     * Setup adapter untuk daftar sesi dalam hari ini
     */
    fun setupAdapter() {
        adapter = SessionDayAdapter()
        // session_list must be non-null.
        adapter.setSessions(context, scheduleDate.session_list!!)
        adapter.setClickListener(clickListener)
    }

    /**
     * Setup RecyclerView untuk menampilkan daftar sesi
     */
    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvSession).setLayoutManager(LinearLayoutManager(itemView.context))
        itemView.findViewById<RecyclerView>(ViewIds.rvSession).setAdapter(adapter)
    }

    /**
     * Tampilkan judul hari ini
     */
    fun bindDayTitle() {
        // A time of midnight is appended so the plain date has the date-time form that
        // formatDayMonthYear parses.
        val date = String.format("%s 00:00:00", scheduleDate.date)
        val tvDay = itemView.findViewById<TextViewCustom>(ViewIds.tvDay)
        // dayIndex is zero-based, so the first day reads "<schedule_day> 1 : <date>".
        val scheduleDay = String.format(
            "%s %d : %s",
            dataManager.getDict("schedule_day"),
            dayIndex + 1,
            DateUtils2.formatDayMonthYear(date)
        )
        tvDay.setText(scheduleDay)
    }
}
