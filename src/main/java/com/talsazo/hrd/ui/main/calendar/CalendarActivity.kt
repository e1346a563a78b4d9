/*
 * Shows a month calendar that marks days with events and lists the events of the selected day, in
 * one of two modes picked by the two buttons. onCreate injects the presenter and adapter, attaches
 * this view, runs setupUi and then refreshCalendar, which loads month markers and day events. The
 * presenter answers through showMonthEvents and showDayEvents. The fields year, month, day,
 * calendarMode and selectedDay are shared state and are set before each load. dataManager is
 * lateinit and must be set through setDataManager before any method that reads it runs.
 */
package com.talsazo.hrd.ui.main.calendar

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar.CalendarDayAdapter
import app.calendar.CalendarDayDecorator
import app.calendar.CalendarPresenter
import app.calendar.CalendarView
import compat.ColorResolver
import app.graphics.DotSpan
import logging.Logger
import app.ui.helpers.applyBackgroundTint
import app.ui.helpers.applyBackgroundTintRes
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import kotlinx.android.synthetic.main.activity_calendar.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class CalendarActivity : BaseMvpActivity(), CalendarView {

    /**
     * 0 selects the presenter's "My" loaders and 1 the "All" loaders; any other value makes both
     * load methods do nothing.
     */
    private var calendarMode: Int = 0
    /**
     * Read by showDayEvents for the date label; refreshCalendar checks isInitialized and seeds it
     * with today on its first call.
     */
    private lateinit var selectedDay: Date
    private var year: Int = 0
    /**
     * One-based, because onDaySelected and onMonthSelected add 1 to Calendar.MONTH.
     */
    private var month: Int = 0
    private var day: Int = 0
    private var calendarExpanded: Boolean = true
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var dataManager: DataManager
    @Inject
    lateinit var adapter: CalendarDayAdapter
    @Inject
    lateinit var presenter: CalendarPresenter

    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, CalendarActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Sends the current year, month and day fields to the presenter, so onDaySelected must set
     * them first; nothing is requested when NetworkUtil reports no network.
     */
    private fun loadDayEvents() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            when (calendarMode) {
                0 -> presenter.loadMyDayCalendar(year, month, day)
                1 -> presenter.loadAllDayCalendar(year, month, day)
            }
        }
    }

    /**
     * Like loadDayEvents, but only year and month are sent.
     */
    private fun loadMonthEvents() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            when (calendarMode) {
                0 -> presenter.loadMyMonthCalendar(year, month)
                1 -> presenter.loadAllMonthCalendar(year, month)
            }
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    override fun setupCalendarView() {
        val sdfDisplayMonth = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        // Shows the year in the Buddhist era by splitting the formatted text at its space and
        // adding 543 to the second part, e.g. 2024 becomes 2567; only a default locale equal to
        // plain Locale("th") takes this branch.
        if (Locale.getDefault() == Locale("th")) {
            tv_calendar_month.text = String.format("%s %d",
                sdfDisplayMonth.format(Calendar.getInstance().time).split(" ")[0],
                sdfDisplayMonth.format(Calendar.getInstance().time).split(" ")[1].toInt() + 543)
        } else {
            tv_calendar_month.text = sdfDisplayMonth.format(Calendar.getInstance().time)
        }

        calendar_view.apply {
            topbarVisible = false
            selectionColor = Color.parseColor(dataManager.primaryColor)

            // Limits paging to one year either side, from the first of the month: on 15 June 2024
            // the range is 1 June 2023 to 1 June 2025.
            val beginCalendar = Calendar.getInstance()
            val finishCalendar = Calendar.getInstance()
            val range: Int = 1
            // Min Month
            beginCalendar.set(Calendar.DAY_OF_MONTH, 1)
            beginCalendar.add(Calendar.YEAR, -range)
            finishCalendar.set(Calendar.DAY_OF_MONTH, 1)
            finishCalendar.add(Calendar.YEAR, range)

            state().edit()
                    .setMinimumDate(beginCalendar.time)
                    .setMaximumDate(finishCalendar.time)
                    .commit()

            setOnDateChangedListener { widget, date, selected ->
                selectedDay = date.date
                onDaySelected(date.date)
            }

            // Paging updates the header and reloads the markers for the shown month, but leaves
            // the selection unchanged.
            setOnMonthChangedListener { widget, date ->
                if (Locale.getDefault() == Locale("th")) {
                    tv_calendar_month.text = String.format("%s %d",
                            sdfDisplayMonth.format(date.date).split(" ")[0],
                            sdfDisplayMonth.format(date.date).split(" ")[1].toInt() + 543)
                } else {
                    tv_calendar_month.text = sdfDisplayMonth.format(date.date)
                }

                onMonthSelected(date.date)
            }
        }
    }

    override fun showDayEvents(mCalendarDayList: List<CalendarEvent>) {
        val sdfDisplayDate = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        tvDate.text = sdfDisplayDate.format(selectedDay)

        updateAdapter(mCalendarDayList)

        // The RecyclerView is set up only while the bottom area is hidden; otherwise the adapter
        // that is already attached is just notified of the new data.
        if (!getBottomVisible) {
            setBottomVisible(true)
            setupRecyclerView()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Keeps only entries whose is_calendar is true, parses their dates, and adds one decorator
     * that puts a centred dot on each of those days.
     */
    override fun showMonthEvents(mCalendarMonthList: List<CalendarMonth>) {
        val dayList = ArrayList<CalendarDay>()
        val cal = Calendar.getInstance()
        // Locale.US keeps the parsing of the API date pattern independent of the device locale.
        val sdfApiDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val calList: MutableList<CalendarMonth> = mCalendarMonthList.filterTo(ArrayList()) { it.is_calendar }

        calList.forEach {
            cal.time = sdfApiDate.parse(it.date)
            dayList.add(CalendarDay.from(cal.time))
        }

        // Decorators accumulate on the widget; refreshCalendar removes them before a mode switch
        // reloads the markers.
        calendar_view.addDecorator(CalendarDayDecorator(
                ColorResolver.getColor(this, R.color.calendar),
                dayList,
                DotSpan.MODE_CENTER))
    }

    /**
     * The starting tints, primary colour on My and gray on All, match the default calendarMode of
     * 0.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
        btnMyCalendar.applyBackgroundTint(mDataManager.primaryColor)
        btnAllCalendar.applyBackgroundTintRes(R.color.gray_medium)
        tvDate.setTextColor(mDataManager.primaryColor)
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showContent() {
        setupToolbarHeaderColor(toolBar, dataManager.getDict("menu_calendar"), dataManager)
    }

    /**
     * presenter must already be attached, which onCreate does before calling this.
     */
    fun setupUi() {
        presenter.attachDataManager()
        presenter.showEmptyState()
        presenter.showContent()
        presenter.showLoading()
        setClickListeners()
    }

    /**
     * Calendar.MONTH is zero-based, so a date in March gives month 3.
     */
    fun onDaySelected(date: Date) {
        val cal = Calendar.getInstance()
        cal.time = date
        year = cal[Calendar.YEAR]
        month = cal[Calendar.MONTH] + 1
        day = cal[Calendar.DAY_OF_MONTH]

        loadDayEvents()
    }

    /**
     * day keeps its previous value; only the month request is made.
     */
    fun onMonthSelected(date: Date) {
        val cal = Calendar.getInstance()
        cal.time = date
        year = cal[Calendar.YEAR]
        month = cal[Calendar.MONTH] + 1

        loadMonthEvents()
    }

    override fun showEmptyState() {
        btnMyCalendar.text = dataManager.getDict("my_calendar")
        btnAllCalendar.text = dataManager.getDict("all_calendar")
    }

    /**
     * Clears the old markers, then reloads month and day for the selected date, or for today on
     * the first run, when today is also marked as selected in the widget.
     */
    fun refreshCalendar() {
        calendar_view.removeDecorators()
        var calendarDate = Calendar.getInstance().time
        if (this::selectedDay.isInitialized) {
            calendarDate = selectedDay
        } else {
            selectedDay = calendarDate
            calendar_view.setDateSelected(selectedDay, true)
        }

        // Month comes before day, so the markers are requested before the event list.
        onMonthSelected(calendarDate)
        onDaySelected(calendarDate)
    }

    fun updateAdapter(mCalendarDayList: List<CalendarEvent>) {
        adapter.setData(this, dataManager, mCalendarDayList)
    }

    fun setClickListeners() {
        // Hides or shows the calendar widget and swaps the arrow icon; calendarExpanded records
        // which state is current.
        ll_toggle_calendar.setOnClickListener {
            if (calendarExpanded) {
                calendar_view.visibility = View.GONE
                iv_toggle_calendar.setImageResource(R.drawable.ic_arrow_down)
                calendarExpanded = false
            } else {
                calendar_view.visibility = View.VISIBLE
                iv_toggle_calendar.setImageResource(R.drawable.ic_arrow_up)
                calendarExpanded = true
            }
        }

        btnMyCalendar.setOnClickListener {
            btnMyCalendar.applyBackgroundTint(dataManager.primaryColor)
            btnAllCalendar.applyBackgroundTintRes(R.color.gray_medium)
            // Switching the mode and refreshing reloads the same date under the new mode.
            calendarMode = 0
            refreshCalendar()
        }

        btnAllCalendar.setOnClickListener {
            btnMyCalendar.applyBackgroundTintRes(R.color.gray_medium)
            btnAllCalendar.applyBackgroundTint(dataManager.primaryColor)
            calendarMode = 1
            refreshCalendar()
        }
    }

    override fun showLoading() {
        empty_view.showLoading()
    }

    override fun getLayoutResId(): Int = R.layout.activity_calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because attachView and setupUi use the injected presenter.
        activityComponent.inject(this)
        presenter.attachView(this)
        setupUi()
        refreshCalendar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches so the presenter no longer holds this destroyed activity as its view.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // The toolbar home button acts as back; the item is still passed to super.
            item.itemId == android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun hideLoading() {
        empty_view.showContent()
    }

    /**
     * Adds another divider on each call; showDayEvents calls it only while the bottom area is
     * hidden.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rv_calendar.layoutManager = layoutManager
        rv_calendar.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rv_calendar.adapter = adapter
    }
}
