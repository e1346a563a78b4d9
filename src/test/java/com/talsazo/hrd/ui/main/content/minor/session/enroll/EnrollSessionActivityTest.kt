/*
 * Drives the session-reservation screen against a seeded backend. Each test logs in and calls
 * EnrollSessionActivity.start from a plain activity, then launches the intent that call produced
 * through StartChain. The seed answers "event/7/reserve" with one date, one time slot and its
 * sessions. After a reservation is sent, backend.get on that same path returns the sent body, so
 * the tests read its "session_id_list". Tests wait with StartChain.until for a session name before
 * tapping, since the list loads asynchronously.
 */
package com.talsazo.hrd.ui.main.content.minor.session.enroll

import android.app.Activity
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EnrollSessionActivityTest {
    /**
     * One session, id 3, and a minimum of one session to reserve.
     */
    private val seed = SessionLogin.seed(""""event/7/reserve": {"minimum_session_enrollment": 1,
            "date_list": [{"id": 1, "date": "2026-12-20", "time_list": [{"time": "09:00", "session_list": [{"id": 3,
            "name": "Day one", "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T12:00:00", "capacity": 20}]}]}]}""")

    /**
     * start only fires an intent. The screen exists once StartChain launches that intent, and
     * nextIntent is non-null only if start fired one.
     */
    private fun open(): Activity {
        SessionLogin.login()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        EnrollSessionActivity.start(caller, 7, "Fire drill class", false)
        return StartChain.launch(StartChain.nextIntent()!!)
    }

    @Test
    fun listsTheSessionsToReserve() {
        val backend = StartChain.backend(seed)
        try {
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Day one") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun reservingTheChosenSessionSendsItAndReopensTheClass() {
        val backend = StartChain.backend(seed)
        try {
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Day one") })
            // Confirming before any session is ticked must open no dialog, since the minimum of
            // one is not met.
            screen.findViewById<View>(R.id.btnConfirm).performClick()
            assertEquals(null, ShadowDialog.getLatestDialog())
            // Ticks the only session.
            screen.findViewById<View>(R.id.layoutCheck).performClick()
            screen.findViewById<View>(R.id.btnConfirm).performClick()
            // The confirmation dialog's submit is what sends the reservation.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
            val next = StartChain.nextIntent()!!
            assertEquals(ClassesDetailActivity::class.java.name, next.component!!.className)
            // The sent ids arrive as a JSON array, here "[3]" for the one session ticked.
            assertEquals("[3]", backend.get("event/7/reserve").asJsonObject.get("session_id_list").toString())
        } finally {
            backend.stop()
        }
    }

    @Test
    fun changingTheReservationSendsTheNewChoice() {
        // Session 3 comes back already reserved and session 4 is free, so the screen starts with
        // one session ticked.
        val backend = StartChain.backend(SessionLogin.seed(""""event/7/reserve": {"minimum_session_enrollment": 1,
            "date_list": [{"id": 1, "date": "2026-12-20", "time_list": [{"time": "09:00", "session_list": [
            {"id": 3, "name": "Day one", "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T12:00:00", "capacity": 20, "is_reserved": true},
            {"id": 4, "name": "Day two", "datetime_start": "2026-12-20T13:00:00", "datetime_end": "2026-12-20T16:00:00", "capacity": 20}]}]}]}"""))
        try {
            SessionLogin.login()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            // as the class curriculum's "change" row starts it
            EnrollSessionActivity.start(caller, 7, "Fire drill class", isFromChangeReserve = true)
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            assertTrue(StartChain.until { screen.shows("Day two") && screen.shows("change(1)") })
            // each session's card is tapped on its name
            for (name in listOf("Day one", "Day two")) screen.tapText(name)
            screen.findViewById<View>(R.id.btnConfirm).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
            // After a change, as after a first reservation, the class detail opens next.
            assertEquals(ClassesDetailActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
            assertEquals("[4]", backend.get("event/7/reserve").asJsonObject.get("session_id_list").toString())
        } finally {
            backend.stop()
        }
    }
}
