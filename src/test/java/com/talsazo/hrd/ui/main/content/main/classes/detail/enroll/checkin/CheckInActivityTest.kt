package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin

import android.app.Activity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckInActivityTest {
    @Test
    fun showsTheCheckInsOfTheClass() {
        val backend = StartChain.backend(SessionLogin.seed(""""event/7/check-in-path-new": {"check_in_progress": {
            "count_check_in": 1, "user_check_in": 0, "check_in_list": [{"name": "Morning check-in",
            "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T09:30:00"}]}}"""))
        try {
            SessionLogin.login()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            CheckInActivity.start(caller, Classes(id = 7, name = "Fire drill class",
                enroll_condition = BaseEnrollCondition(code = "enroll", color = "#1565C0", is_clickable = true)))
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            assertTrue(StartChain.until { screen.shows("Morning check-in") })
        } finally {
            backend.stop()
        }
    }
}
