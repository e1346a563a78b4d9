/*
 * Covers the prerequisite list in three ways: opened directly for course 3, reached from a locked
 * course's enrol button, and with the request refused. Each test seeds the backend, logs in,
 * starts its screen and polls the views for the expected text. The backend is stopped in a finally
 * block.
 */
package com.talsazo.hrd.ui.main.content.minor.prerequisite

import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.content.main.course.Learner
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrerequisiteActivityTest {
    /** The prerequisites of a course list what must be done first. */
    @Test
    fun coursePrerequisitesAreListed() {
        // One dependency, a course, is served at the dependency path for course 3.
        val backend = StartChain.backend(SessionLogin.seed(""""course/3/dependency": [
            {"content": {"id": 2, "name": "Manual Handling 101", "content_type": {"code": "course.course"}}, "content_type": {"code": "course.course"}}]"""))
        try {
            SessionLogin.loginWithColours()
            // Content id 3 and type course.course select the dependency path seeded above.
            val activity = Learner.started { PrerequisiteActivity.startForContent(it, 3, "course.course") }
            assertTrue(StartChain.until { activity.shows("Manual Handling 101") })
        } finally {
            backend.stop()
        }
    }

    /** A locked course's enrol button, tapped on its word, opens its prerequisites, whose rows are drawn (a done one with its progress). */
    @Test
    fun lockedCourseEnrolButtonShowsThePrerequisiteRows() {
        // The enroll condition is locked, clickable and marked as a dependency. Its code is the
        // label the test later finds on the button.
        val locked = """{"id": 3, "name": "Safe Lifting", "is_review": false, "count_view": 4, "desc": "Lift with your legs",
            "count_section": 1, "count_material": 1, "count_material_required": 1, "count_material_optional": 0, "duration_expire": 30,
            "enroll_condition": {"case": 1, "code": "locked", "color": "#9E9E9E", "is_clickable": true, "is_dependency": true}}"""
        // Criteria and survey are seeded empty alongside the course. The one dependency carries
        // completed progress: 100 percent, three of three materials.
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": $locked, "course/3/criteria": {"count": 0, "results": []},
            "course/3/survey/v2": {"results": []}, "course/3/dependency": [{
            "content": {"id": 2, "name": "Manual Handling 101", "code": "MH-101", "content_type": {"code": "course.course"}, "is_display": true},
            "content_type": {"code": "course.course"},
            "progress": {"status": 2, "status_label": "completed", "percent": 100.0, "count_material": 3, "count_material_complete": 3}}]"""))
        try {
            SessionLogin.loginWithColours()
            val course = Learner.started { CourseDetailActivity.start(it, 3) }
            // Waits for both the click listener and the label, so the tap below reaches a button
            // that is already wired.
            assertTrue(StartChain.until { course.findViewById<View>(R.id.btnEnroll)?.hasOnClickListeners() == true && course.shows("locked") })
            // the header's own enrol button (the screen's bottom bar has another)
            tapText(course.findViewById<View>(R.id.btnEnroll).parent as View, "locked")
            // The prerequisite screen is the next activity started by that tap.
            val activity = StartChain.next()!!
            assertTrue(StartChain.until { activity.shows("Manual Handling 101") })
            val title = activity.findViewById<View>(R.id.txtContentTitle)
            // The title must be shown and have a height above zero, so the row is laid out, not
            // merely present.
            assertTrue(title.isShown && title.height > 0)
        } finally {
            backend.stop()
        }
    }

    /** A prerequisite request the server refuses shows its error. */
    @Test
    fun refusedRequestShowsTheError() {
        // Only the course itself is seeded; no dependency entry exists, so the screen's request is
        // refused.
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": {"id": 3}"""))
        try {
            SessionLogin.loginWithColours()
            Learner.started { PrerequisiteActivity.startForContent(it, 3, "course.course") }
            // The error dialog is matched by its title text.
            assertTrue(StartChain.until { dialogShows("Page not found") })
        } finally {
            backend.stop()
        }
    }
}
