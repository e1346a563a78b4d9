/*
 * Shows a fullscreen date picker with a transparent background. Its layout holds two calendar
 * views, one for picking many days and one for picking a single day. The window is configured at
 * construction. show then sets up the calendar for the mode, binds close and submit with that same
 * mode, stores the listener and displays the dialog. On submit, the chosen days are read from the
 * matching calendar, wrapped in Calendar objects and passed to the listener before the dialog
 * closes.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.util.Calendar
import java.util.Date

class CalendarDialog(private val context: Context, val mDataManager: DataManager) {

    /**
     * Receives the mode the dialog was shown with (0 for many days, 1 for one day) and the picked
     * days as Calendar instances.
     */
    interface OnDatesSelectedListener {
        fun onDatesSelected(mode: Int, dateList: ArrayList<Calendar>)
    }

    val dialog = Dialog(context, R.style.DialogDatePickerTheme)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_custom, null, false)
    /**
     * onConfirmClicked reads this without a check, so it must be assigned before submit is tapped;
     * show assigns it before displaying the dialog.
     */
    private lateinit var clickListener: OnDatesSelectedListener

    init {
        configureWindow()
    }

    private fun onCloseClicked(view: View) {
        dialog.dismiss()
    }

    /**
     * A mode other than 0 or 1 matches no branch, so the listener is not called and the dialog
     * stays open.
     */
    private fun onConfirmClicked(mode: Int, rootView: View) {
        val dateList = arrayListOf<Calendar>()
        when(mode) {
            0 -> { // multiple date selection
                val result = arrayListOf<Date>()
                val selectedDates = rootView.findViewById<MaterialCalendarView>(R.id.calendarViewManyDays).selectedDates
                for(date in selectedDates) {
                    result.add(date.date)
                }
                // Sorting gives the listener the days in ascending order whatever the tap order:
                // tapping the 9th and then the 3rd yields the 3rd, then the 9th.
                result.sort()
                for (date in result) {
                    val newDate = Calendar.getInstance()
                    newDate.time = date
                    dateList.add(newDate)
                }
                clickListener.onDatesSelected(mode, dateList)
                dialog.dismiss()
            }
            1 -> { // 1 date selection
                // Single selection mode allows at most one day, so the list has zero or one entry;
                // with nothing picked the listener still gets an empty list.
                val selectedDates = rootView.findViewById<MaterialCalendarView>(R.id.calendarViewOneDay).selectedDates
                for(date in selectedDates) {
                    val newDate = Calendar.getInstance()
                    newDate.time = date.date
                    dateList.add(newDate)
                }
                clickListener.onDatesSelected(mode, dateList)
                dialog.dismiss()
            }
        }
    }

    fun setOnDatesSelectedListener(clickListener: OnDatesSelectedListener) {
        this.clickListener = clickListener
    }

    /**
     * requestFeature must run before setContentView, since Android rejects feature requests once
     * content is added; this is why it runs from init. A back press closes the dialog, but a touch
     * outside it does not.
     */
    fun configureWindow() {
        with(dialog) {
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(view)
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    fun bindClickListeners(adjustMode: Int) {
        // Close only dismisses the dialog; the listener is not called.
        view.findViewById<RelativeLayout>(R.id.btnClose).setOnClickListener(::onCloseClicked)
        // The lambda captures adjustMode, so submit reads the same calendar that
        // bindCalendarSelection made visible.
        view.findViewById<RelativeLayout>(R.id.btnSubmit).setOnClickListener { onConfirmClicked(adjustMode, view) }
    }

    /**
     * Each branch shows one calendar, hides the other, tints the selection with the primary colour
     * and preselects the given days. Color.parseColor throws if that colour string is not one it
     * accepts.
     */
    fun bindCalendarSelection(adjustMode : Int, dateList: ArrayList<Calendar>) {
        when(adjustMode) {
            0 -> { // multiple date selection
                view.findViewById<MaterialCalendarView>(R.id.calendarViewManyDays).setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE)
                view.findViewById<MaterialCalendarView>(R.id.calendarViewManyDays).setSelectionColor(Color.parseColor(mDataManager.getPrimaryColor()))
                // Calendar.add rolls over into the larger fields, so on the last day of a year the
                // minimum becomes the first day of the next year; the time of day stays as now.
                val today = Calendar.getInstance()
                today.add(Calendar.DAY_OF_YEAR, 1)
                val tomorrow = today.time
                view.findViewById<MaterialCalendarView>(R.id.calendarViewManyDays).state().edit().setMinimumDate(tomorrow).commit()

                view.findViewById<MaterialCalendarView>(R.id.calendarViewOneDay).setVisibility(View.GONE)
                view.findViewById<MaterialCalendarView>(R.id.calendarViewManyDays).setVisibility(View.VISIBLE)

                if (dateList.isNotEmpty()) {
                    for (i in dateList) {
                        view.findViewById<MaterialCalendarView>(R.id.calendarViewManyDays).setDateSelected(i.time, true)
                    }
                }
            }
            1 -> { // 1 date selection
                view.findViewById<MaterialCalendarView>(R.id.calendarViewOneDay).setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE)
                view.findViewById<MaterialCalendarView>(R.id.calendarViewOneDay).setSelectionColor(Color.parseColor(mDataManager.getPrimaryColor()))

                view.findViewById<MaterialCalendarView>(R.id.calendarViewOneDay).setVisibility(View.VISIBLE)
                view.findViewById<MaterialCalendarView>(R.id.calendarViewManyDays).setVisibility(View.GONE)

                if (dateList.isNotEmpty()) {
                    // Only the first entry is used, because this calendar holds a single day.
                    view.findViewById<MaterialCalendarView>(R.id.calendarViewOneDay).setDateSelected(dateList.first().time, true)
                }
            }
        }
        view.findViewById<TextViewCustom>(R.id.tv_cancel).text = mDataManager.getDict("cancel")
        view.findViewById<TextViewCustom>(R.id.tvSubmit).text = mDataManager.getDict("confirm")
    }

    fun show(adjustMode: Int, dateList: ArrayList<Calendar>, clickListener: OnDatesSelectedListener) {
        bindCalendarSelection(adjustMode, dateList)
        bindClickListeners(adjustMode)
        setOnDatesSelectedListener(clickListener)
        dialog.show()
    }

    companion object
}
