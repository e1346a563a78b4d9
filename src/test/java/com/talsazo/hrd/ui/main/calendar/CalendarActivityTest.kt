/*
 * Checks the calendar screen's personal and company-wide views against one seeded backend. The
 * seed holds calendar-account and calendar-content documents for the current month and for today,
 * and each of today's entries is built by event. The month and day keys are computed from the
 * device clock when the test class is built. The seed therefore matches whatever day the screen
 * opens on.
 */
package com.talsazo.hrd.ui.main.calendar

import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.Started
import java.util.Calendar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarActivityTest {
    private val today = Calendar.getInstance()
    /**
     * Calendar.MONTH is zero-based, hence the +1: a month index of 11 gives 12. Neither part is
     * zero-padded.
     */
    private val month = "${today[Calendar.YEAR]}/${today[Calendar.MONTH] + 1}"
    private val day = "$month/${today[Calendar.DAY_OF_MONTH]}"

    /**
     * Only the program name varies between the two feeds; the listing is selected by the seed's
     * day key, not by the fixed datetimes inside.
     */
    private fun event(title: String) = """[{"id": 1, "code": "event.event", "name": "Class A", "color": "#1565C0", "room": "R1",
        "location": null, "datetime_start": "2026-12-17T09:00:00", "datetime_end": "2026-12-17T10:00:00",
        "event_program": {"id": 3, "name": "$title", "code": "event", "img": null, "content_type": null}, "content_request_id": null}]"""

    @Test
    fun myCalendarShowsTodaysEventsAndAllCalendarTheWholeCompanys() {
        val backend = StartChain.backend(SessionLogin.seed("""
            "calendar-account/$month": [], "calendar-account/$day": ${event("Safety week")},
            "calendar-content/$month": [], "calendar-content/$day": ${event("Open house")}"""))
        try {
            Started.config()
            SessionLogin.login()
            val calendar = Started.by { CalendarActivity.start(it) }
            // The month grid folds away so the day's list gets the (small) screen.
            calendar.findViewById<android.view.View>(R.id.ll_toggle_calendar).performClick()
            assertTrue(StartChain.until { calendar.shows("Safety week") })
            // btnAllCalendar switches to the company feed, whose day document is the only one
            // holding Open house.
            calendar.findViewById<TextView>(R.id.btnAllCalendar).performClick()
            assertTrue(StartChain.until { calendar.shows("Open house") })
        } finally {
            backend.stop()
        }
    }
}
