package com.talsazo.hrd.ui.main.content.main.activity.checklist

import com.google.gson.Gson
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.exam.ThemedLogin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckListDetailActivityTest {
    private val activityJson = """{"id": 3, "name": "Site Walk", "transaction": {"id": 11, "status": 0},
        "enroll_condition": {"code": "start_learning", "color": "#1565C0", "is_clickable": true}}"""

    /** A checklist opened from the enrolled activity's detail shows the checklist the server holds. */
    @Test
    fun checklistOpenedFromActivityShowsIt() {
        val backend = StartChain.backend(SessionLogin.seed(""""activity/3/checklist/21": {"id": 21, "name": "Wear a helmet",
            "desc": "Hard hat on site", "is_attach_file": true, "inspector_list": [], "upload_list": []}"""))
        try {
            ThemedLogin.login()
            val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            CheckListDetailActivity.start(caller, Gson().fromJson(activityJson, Activity::class.java), 21, 3, 0, 0, 0, 0, 0, 0, 0)
            val a = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { a.shows("Wear a helmet") })
        } finally {
            backend.stop()
        }
    }
}
