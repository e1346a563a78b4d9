/*
 * Tests the check-in screen after login, against a backend seeded for class 7's check-in path. The
 * screen is started with a Classes value built in the test rather than one loaded from the server.
 * One test waits for the seeded check-in entry to be listed. The other compares two screens that
 * differ only in the class's end time.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckInActivityTest {
    /**
     * Only the end time varies between calls. Id 7 must match the seeded event/7/check-in-path-new
     * path, and is_allow_check_in stays true so that the end time alone decides the bottom button.
     */
    private fun open(end: String): Activity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CheckInActivity.start(caller, Classes(id = 7, name = "Fire drill class", datetime_end = end, is_allow_check_in = true,
                enroll_condition = BaseEnrollCondition(code = "enroll", color = "#1565C0", is_clickable = true)))
        return StartChain.launch(StartChain.nextIntent()!!)
    }

    @Test
    fun showsTheCheckInsOfTheClass() {
        val backend = StartChain.backend(SessionLogin.seed(""""event/7/check-in-path-new": {"check_in_progress": {
            "count_check_in": 1, "user_check_in": 0, "check_in_list": [{"name": "Morning check-in",
            "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T09:30:00"}]}}"""))
        try {
            SessionLogin.login()
            val screen = open("2099-12-20T12:00:00")
            assertTrue(StartChain.until { screen.shows("Morning check-in") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun checkInButtonIsOfferedOnlyUntilTheClassEnds() {
        // An empty check-in answer is enough here, since only the bottom bar is inspected.
        val backend = StartChain.backend(SessionLogin.seed(""""event/7/check-in-path-new": {}"""))
        try {
            SessionLogin.login()
            val open = open("2099-12-20T12:00:00")
            assertEquals(View.VISIBLE, open.findViewById<View>(R.id.layoutBottom).visibility)
            assertEquals("check_in", open.findViewById<TextView>(R.id.btnBottom).text.toString())
            // An end time already past hides the whole bottom layout, so the button is not offered
            // at all.
            assertEquals(View.GONE, open("2020-12-20T12:00:00").findViewById<View>(R.id.layoutBottom).visibility)
        } finally {
            backend.stop()
        }
    }
}
