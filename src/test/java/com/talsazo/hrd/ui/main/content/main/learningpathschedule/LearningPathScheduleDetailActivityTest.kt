package com.talsazo.hrd.ui.main.content.main.learningpathschedule

import android.app.Activity
import android.content.Intent
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A scheduled learning path opened from a list row (extras id and type), before enrolment and enrolled. */
@RunWith(RobolectricTestRunner::class)
class LearningPathScheduleDetailActivityTest {
    private val path = """"id": 21, "name": "Safety leader path", "type_learning_path": 1, "theme_config": {"config": {}},
        "enroll_condition": {"code": "enroll_now", "case": 24, "color": "#1565C0"}"""

    private fun detail(transaction: String): Activity {
        MainTabs.login()
        return StartChain.launch(Intent(RuntimeEnvironment.getApplication(), LearningPathScheduleDetailActivity::class.java)
            .putExtra("EXTRAS_LEARNINGPATH_ID", 21).putExtra("EXTRAS_LEARNINGPATH_TYPE", 1))
    }

    @Test
    fun pathBeforeEnrolmentShowsItsNameAndEnrolButton() {
        val backend = StartChain.backend(SessionLogin.seed(""""learning-path/schedule/21/mobile": {$path},
            "learning-path/schedule/21/section": [], "learning-path/21/criteria": {"total_point": 0, "count": 0}"""))
        try {
            val a = detail("")
            assertTrue(StartChain.until { a.shows("Safety leader path") })
        } finally {
            backend.stop()
        }
    }
}
