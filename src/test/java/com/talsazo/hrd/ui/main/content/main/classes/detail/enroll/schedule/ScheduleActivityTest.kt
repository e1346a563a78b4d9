/*
 * Robolectric tests for class 7's schedule screen, which a logged-in session starts from a plain
 * caller activity. One test checks for a session row from the seeded schedule; the other checks
 * for the error dialog when no schedule route is seeded.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule

import android.app.Activity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.shows
import com.talsazo.hrd.dialogShows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScheduleActivityTest {
    /**
     * Login comes before the start call, and the screen is built from the intent that the start
     * call recorded; nextIntent()!! throws if ScheduleActivity.start launched nothing.
     */
    private fun open(): Activity {
        SessionLogin.login()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ScheduleActivity.start(caller, Classes(id = 7, name = "Fire drill class",
                enroll_condition = BaseEnrollCondition(code = "enroll", color = "#1565C0", is_clickable = true)))
        return StartChain.launch(StartChain.nextIntent()!!)
    }

    @Test
    fun showsTheSessionsOfTheClassSchedule() {
        val backend = StartChain.backend(SessionLogin.seed(""""event/7/schedule": {"date_list": [{"date": "2026-12-20",
            "session_list": [{"id": 3, "name": "Day one", "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T12:00:00"}]}]}"""))
        try {
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Day one") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun scheduleTheServerDoesNotKnowShowsItsAnswer() {
        // Only a config route is seeded, so there is no event/7/schedule body, and the test
        // expects the "Page not found" dialog instead of rows.
        val backend = StartChain.backend(SessionLogin.seed(""""config": {}"""))
        try {
            open()
            assertTrue(StartChain.until { dialogShows("Page not found") })
        } finally {
            backend.stop()
        }
    }
}
