package com.talsazo.hrd.ui.main.content.main.activity

import android.app.Activity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.ui.main.content.main.exam.ThemedLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityDetailActivityTest {
    /** Opens activity 3 the way the activity list's row does. */
    private fun open(): Activity {
        ThemedLogin.login()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityDetailActivity.start(caller, 3)
        return StartChain.launch(shadowOf(caller).nextStartedActivity)
    }

    private fun seed(transaction: String) = SessionLogin.seed(""""activity/3": {"id": 3, "name": "Site Walk", "transaction": $transaction,
        "enroll_condition": {"code": "start_learning", "color": "#1565C0", "is_clickable": true}},
        "activity/3/checklist/mobile": {"count_full_score": 10, "checklist_list": [{"id": 21, "name": "Wear a helmet", "inspector_list": []}]},
        "activity/3/information": {"desc": "Walk the site with the foreman"}""")

    @Test
    fun notEnrolledActivityShowsItsInformation() {
        val backend = StartChain.backend(seed("null"))
        try {
            val a = open()
            assertTrue(StartChain.until { a.shows("Site Walk") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun enrolledActivityShowsItsDetail() {
        val backend = StartChain.backend(seed("""{"id": 11, "status": 0}"""))
        try {
            val a = open()
            assertTrue(StartChain.until { a.shows("Site Walk") })
        } finally {
            backend.stop()
        }
    }
}
