/*
 * Declares the screen operations CalendarPresenter calls: receiving the DataManager, showing day
 * or month events, and switching between empty, content and calendar setup states.
 */
package app.calendar

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.ui.base.mvp.MvpView
import java.text.ParseException

interface CalendarView : MvpView {
    fun setDataManager(dataManager: DataManager)

    fun showDayEvents(calendar: List<CalendarEvent>)

    /**
     * Implementations may throw ParseException while turning month data into calendar days.
     */
    @Throws(ParseException::class)
    fun showMonthEvents(calendar: List<CalendarMonth>)

    fun showEmptyState()

    fun showContent()

    fun setupCalendarView()
}
