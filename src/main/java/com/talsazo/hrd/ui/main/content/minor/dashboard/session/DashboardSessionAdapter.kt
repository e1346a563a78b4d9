/*
 * Shows a single calendar row that colours each session day by its count and opens a dialog for a
 * tapped day. Each session is a list whose element 0 is a yyyy-MM-dd string and element 1 a Double
 * count, and bind treats the first element of sessionList as the earliest session. setup must run
 * before binding, and setClickListener before the user scrolls back. Scrolling to a month before
 * the first session asks the listener for the two months before it, and addSessions then prepends
 * the returned sessions and rebinds.
 */
package com.talsazo.hrd.ui.main.content.minor.dashboard.session

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.ChoiceFormatter
import app.calendar.CalendarDayDecorator
import app.ui.helpers.inflateView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.SessionDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.util.DateUtils2
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import org.joda.time.DateTime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DashboardSessionAdapter : RecyclerView.Adapter<DashboardSessionAdapter.SessionViewHolder>() {

    /**
     * Returns the private itemCount field, which starts at 1 and is never changed here, so only
     * one calendar row is bound.
     */
    override fun getItemCount(): kotlin.Int {
        return itemCount;
    }

    /**
     * Inserts the new sessions at index 0, so bind takes its first one as the new start. The flag
     * makes the next bind jump to that earlier start instead of the last session.
     */
    fun addSessions(mSessionList: ArrayList<Any>) {
        sessionList.addAll(0, mSessionList);
        sessionsAdded = true;
        notifyDataSetChanged();
    }

    lateinit var context: Context;
    private lateinit var dataManager: DataManager;
    private lateinit var sessionList: ArrayList<Any>;
    private lateinit var profile: Profile;
    private lateinit var clickListener: DateRangeListener;
    private var sessionsAdded = false;
    /**
     * Backs getItemCount; the row count stays 1.
     */
    private var itemCount = 1;
    /**
     * The range last sent to the listener; both start empty, so the first request always goes out.
     */
    private var dateStart = "";
    private var dateEnd = "";

    override fun onBindViewHolder(holder: SessionViewHolder, position: kotlin.Int) {
        holder.bind(this);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: kotlin.Int): SessionViewHolder {
        val view = inflateView(parent, R.layout.vh_dashboard_session);
        return SessionViewHolder(view);
    }

    /**
     * Fills the lateinit fields that bind reads, so it must run before any bind. The context is
     * cast to Activity, so any other Context throws ClassCastException. The list reference is
     * kept, so addSessions adds to the caller's list.
     */
    fun setup(
        context: Context,
        mDataManager: DataManager,
        mProfile: Profile,
        mSessionList: ArrayList<Any>
    ) {
        this.context = context;
        setActivity(context as Activity);
        dataManager = mDataManager;
        sessionList = mSessionList;
        profile = mProfile;
    }

    fun setClickListener(clickListener: DateRangeListener) {
        this.clickListener = clickListener;
    }

    interface DateRangeListener {
        fun onDateRangeChanged(
            adapter: DashboardSessionAdapter,
            dateStart: String,
            dateEnd: String
        );
    }

    fun setActivity(activity: Activity) {
    }

    inner class SessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(adapter: DashboardSessionAdapter) {
            /** Units **/
            bindSessionUnits();
            /** Profile stuff**/
            /* Min/Max dates */
            val minDate =
                DateUtils2.normalizeIsoDateTime(profile.date_joined)
            val date = Calendar.getInstance().time
            val joinedDate = DateUtils2.parseDateTime(minDate)
            itemView.findViewById<MaterialCalendarView>(R.id.calendarView).state()
                .edit()
                .setMinimumDate(CalendarDay.from(joinedDate))
                .setMaximumDate(CalendarDay.from(date))
                .commit();

            var largest_min = CalendarDay.today();
            var largest_max = CalendarDay.today();
            val date_a = Calendar.getInstance()
            var mDateStart = largest_min;
            var mDateEnd = largest_max;
            var dateTimeStart = DateTime();
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val sId = R.id.calendarView;
            /* Colour each session day and remember the first and the last one */
            sessionList.forEachIndexed { i, session ->
                val data = session as ArrayList<Any>;
                val date = data[0].toString();
                date_a.time = sdf.parse(date);
                val min = CalendarDay.from(date_a.time)
                val dates = ArrayList<CalendarDay>();
                dates.add(min);
                val color = getSessionColor((data[1] as Double).toInt());

                itemView.findViewById<MaterialCalendarView>(sId).addDecorator(CalendarDayDecorator(color, dates, useBackground = true));
                // With an empty list the loop never runs, so start and end stay today and
                // dateTimeStart stays now.
                if (i == 0) {
                    mDateStart = CalendarDay.from(date_a.time);
                    dateTimeStart = DateTime(min.date)
                }
                if (i == sessionList.size - 1) {
                    mDateEnd = CalendarDay.from(date_a.time);
                }
            }
            // The listener captures this bind's start values; a later bind replaces it with new
            // ones.
            itemView.findViewById<MaterialCalendarView>(sId).setOnMonthChangedListener { calendarView, calendarDay ->
                handleMonthChanged(
                    mDateStart,
                    dateTimeStart,
                    sdf,
                    this@DashboardSessionAdapter,
                    adapter,
                    calendarView,
                    calendarDay
                )
            }
            val calendarView = itemView.findViewById<MaterialCalendarView>(sId);
            // The first bind opens on the last session's month. After older sessions are
            // prepended, it opens on the earliest session so the new days are in view.
            if (!sessionsAdded) {
                calendarView.setCurrentDate(
                    CalendarDay.from(
                            mDateEnd.year,
                            mDateEnd.month,
                            mDateEnd.day
                        )
                    );

            } else {
                calendarView.setCurrentDate(
                    CalendarDay.from(
                            mDateStart.year,
                            mDateStart.month,
                            mDateStart.day
                        )
                );
            }

            itemView.findViewById<MaterialCalendarView>(sId).setOnDateChangedListener { widget, date, selected ->
                handleDateChanged(this@DashboardSessionAdapter, itemView, widget, date, selected)
            }
        }

        private fun bindSessionUnits() {
            // The sample counts 11, 6 and 1 fall in the same getSessionColor ranges as the legend
            // texts 11+, 6-10 and 1-5.
            itemView.findViewById<ImageView>(R.id.img_sessionColor11).setImageTintList(
                ColorStateList.valueOf(
                    getSessionColor(11)
                )
            );
            itemView.findViewById<ImageView>(R.id.img_sessionColor5x).setImageTintList(
                ColorStateList.valueOf(
                    getSessionColor(6)
                )
            );
            itemView.findViewById<ImageView>(R.id.img_sessionColor1x).setImageTintList(
                ColorStateList.valueOf(
                    getSessionColor(1)
                )
            );
            itemView.findViewById<TextViewCustom>(R.id.txt_sessionLegend11).text =
                String.format("11 %s+", ChoiceFormatter.pickChoice(dataManager.getDict("session_unit"), 2))
            itemView.findViewById<TextViewCustom>(R.id.txt_sessionLegend5x).text =
                String.format("6-10 %s", ChoiceFormatter.pickChoice(dataManager.getDict("session_unit"), 2))
            itemView.findViewById<TextViewCustom>(R.id.txt_sessionLegend1x).text =
                String.format("1-5 %s", ChoiceFormatter.pickChoice(dataManager.getDict("session_unit"), 2))
        }

        /**
         * 0 gives gray_light. 1 to 5 keeps the 50% blend of white and the primary colour. 6 to 10
         * gives the plain primary colour. Anything else, including negatives, gives 80% primary
         * over black. With primary #0000FF, a count of 12 gives blue 255 × 0.8 = 204, so #0000CC.
         */
        fun getSessionColor(i: kotlin.Int): kotlin.Int {
            var color = ColorUtils.blendARGB(
                Color.WHITE,
                Color.parseColor(dataManager.primaryColor),
                0.5f
            );
            val color11 = ColorUtils.blendARGB(
                Color.BLACK,
                Color.parseColor(dataManager.primaryColor),
                0.8f
            )
            when (i) {
                0 -> {
                    color = ContextCompat.getColor(
                        context,
                        R.color.gray_light
                    );
                }
                in 1..5 -> {
                    /* keeps the light blend */
                }
                in 6..10 -> {
                    color = Color.parseColor(dataManager.primaryColor);
                }
                else -> {
                    color = color11;
                }
            }
            return color;
        }
    }

    /* Shows a dialog with the number of sessions on the picked day */
    private fun handleDateChanged(
        adapter: DashboardSessionAdapter,
        itemView: View,
        widget: MaterialCalendarView,
        date: CalendarDay,
        selected: kotlin.Boolean
    ) {
        // Adds 1 because the code treats CalendarDay.month as zero-based: month index 2 becomes
        // "03". The key then matches the stored yyyy-MM-dd strings.
        val dates = String.format("%d-%02d-%02d", date.year, date.month + 1, date.day)
        // The java.util.Date(int, int, int) constructor counts years from 1900 and months from 0.
        // So 1900 is subtracted and the month is passed unchanged.
        val year = date.year - 1900;
        val month = date.month;
        val day = date.day;
        val dateString = DateFormat.format("EEEE, d MMMM yyyy", Date(year, month, day))
        val sessions =
            adapter.sessionList.filter { dates == (((it as ArrayList<Any>)[0]).toString()) }
        // count keeps the value of the last matching entry. A day with no session leaves 0, and
        // the dialog still opens.
        var count = 0;
        sessions.forEach {
            count = ((it as ArrayList<Any>)[1] as Double).toInt();
        }
        SessionDialog(itemView.context, adapter.dataManager, count, dateString.toString()).show();
    }

    /* Asks for the two months before the first session once an earlier month is shown */
    private fun handleMonthChanged(
        mDateStart: CalendarDay,
        dateTimeStart: DateTime,
        sdf: SimpleDateFormat,
        thisAdapter: DashboardSessionAdapter,
        adapter: DashboardSessionAdapter,
        view: MaterialCalendarView,
        currentDate: CalendarDay,
    ) {
        // Returns early when the shown date equals the first session's CalendarDay.
        if ((mDateStart == currentDate)) return;
        if (isMonthAfter(mDateStart, currentDate)) {
            // The range runs from two months before the first session up to it. If the first
            // session is the 15th of month M, the range is the 15th of M-2 to the 15th of M.
            val dateStartDate = dateTimeStart.plusMonths(-2).toDate();
            val dateEndDate = dateTimeStart.toDate();
            val dateStartString = sdf.format(dateStartDate);
            val dateEndString = sdf.format(dateEndDate);
            // Requests the range only if it differs from the last one sent. Scrolling through
            // earlier months without a new first session sends nothing more.
            if (dateStartString != thisAdapter.dateStart || dateEndString != thisAdapter.dateEnd) {
                // clickListener is lateinit, so scrolling back before setClickListener throws
                // UninitializedPropertyAccessException.
                thisAdapter.clickListener.onDateRangeChanged(
                    adapter, dateStartString, dateEndString
                )
                thisAdapter.dateStart = dateStartString;
                thisAdapter.dateEnd = dateEndString;
            }
        }
    }

    /**
     * True when a's month is later than b's and days are ignored. Same year with month 3 against
     * month 1 is true. A year against the year before is true for any months, such as month 0
     * against month 11.
     */
    private fun isMonthAfter(a: CalendarDay, b: CalendarDay): kotlin.Boolean {
        if (a.month > b.month && b.year == a.year) {
            return true;
        } else if (b.year < a.year) {
            return true;
        }
        return false;
    }

}
