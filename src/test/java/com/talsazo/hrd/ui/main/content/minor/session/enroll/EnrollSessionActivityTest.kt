package com.talsazo.hrd.ui.main.content.minor.session.enroll

import android.app.Activity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnrollSessionActivityTest {
    @Test
    fun listsTheSessionsToReserve() {
        val backend = StartChain.backend(SessionLogin.seed(""""event/7/reserve": {"minimum_session_enrollment": 1,
            "date_list": [{"id": 1, "date": "2026-12-20", "time_list": [{"time": "09:00", "session_list": [{"id": 3,
            "name": "Day one", "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T12:00:00", "capacity": 20}]}]}]}"""))
        try {
            SessionLogin.login()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            EnrollSessionActivity.start(caller, 7, "Fire drill class", false)
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            assertTrue(StartChain.until { screen.shows("Day one") })
        } finally {
            backend.stop()
        }
    }
}
