package com.talsazo.hrd.ui.main.content.main.learningpathschedule

import android.app.Activity
import android.content.Intent
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** A scheduled learning path opened from a list row (extras id and type): before enrolment, enrolling (the answer opens the enrolled pager), enrolled. */
@RunWith(RobolectricTestRunner::class)
class LearningPathScheduleDetailActivityTest {
    private fun path(transaction: String) = """"learning-path/schedule/21/mobile": {"id": 21, "name": "Safety leader path",
        "type_learning_path": 1, "theme_config": {"config": {"section_list_button_color": "#1565C0",
        "section_list_button_background_color": "#E3F2FD", "section_list_button_inactive_color": "#9E9E9E", "text_color": "#212121"}}, $transaction
        "enroll_condition": {"code": "enroll_now", "case": 24, "color": "#1565C0", "is_clickable": true}},
        "learning-path/schedule/21/section": [], "learning-path/21/criteria": {"total_point": 0, "count": 0}"""

    private fun detail(seed: String, test: (Activity) -> Unit) {
        val backend = StartChain.backend(SessionLogin.seed(seed))
        try {
            MainTabs.login()
            test(StartChain.launch(Intent(RuntimeEnvironment.getApplication(), LearningPathScheduleDetailActivity::class.java)
                .putExtra("EXTRAS_LEARNINGPATH_ID", 21).putExtra("EXTRAS_LEARNINGPATH_TYPE", 1)))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun pathBeforeEnrolmentShowsItsNameAndEnrols() = detail(path("") +
            """, "learning-path/21/enroll": {"id": 5, "status": 0}""") { a ->
        assertTrue(StartChain.until { a.shows("Safety leader path") })
        a.findViewById<android.view.View>(R.id.btnBottom).performClick()
        assertTrue(StartChain.until { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.btnOk)?.performClick() ?: false })
        assertTrue(StartChain.until { a.supportFragmentManagerHas("app.factory.settings.LearningPathFragment") })
    }

    @Test
    fun enrolledPathShowsItsCurriculumPager() = detail(path(""""transaction": {"id": 5, "status": 0},""")) { a ->
        assertTrue(StartChain.until { a.shows("curriculum") && a.shows("info") })
    }

    private fun Activity.supportFragmentManagerHas(name: String) =
        (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.any { it.javaClass.name == name }
}
