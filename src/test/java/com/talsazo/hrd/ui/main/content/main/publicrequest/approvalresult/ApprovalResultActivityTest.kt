/*
 * Checks the approval-result screen for a content request opened by id. It shows the request and a
 * laid-out step status; an approved request of the learner offers a learning-result row that opens
 * the requested course; and an unknown id brings up the not-found dialog. Each test logs in with
 * loginWithColours, starts the screen through startFrom, and polls until the expected state
 * appears.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.content.main.course.Learner
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApprovalResultActivityTest {
    /** A row of my requests (start with its id, type 0) shows the request's approval result. */
    @Test
    fun requestRowShowsItsResult() {
        // A waiting request with a single progress step assigned to one approver; that step draws
        // the status view checked below.
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/9": {"id": 9, "code": "R-9", "status": 1, "status_label": "Waiting", "content": {"id": 4, "name": "Leadership course"}, "datetime_create": "2026-03-02T09:00:00",
            "progress": {"status": 1, "status_label": "Waiting", "percent": 0.0, "count_step": 1, "progress_step_list": [{"id": 1, "status": 1,
              "status_label": "Waiting", "count_approver": 1, "is_approvable": false, "is_auto": false, "message": "", "datetime_complete": null,
              "datetime_end": "2026-03-05T09:00:00", "account_approve": {"id": 2, "code": "E-77", "first_name": "Mia", "last_name": "Manager", "image": ""}}]}}"""))
        try {
            loginWithColours()
            val activity = startFrom { ApprovalResultActivity.start(it, 9, 0) }
            assertTrue(StartChain.until { activity.shows("Leadership course") })
            // the step's status is laid out beside its title
            val status = { activity.findViewById<android.widget.TextView>(com.talsazo.blcp.R.id.textStatus) }
            // The status needs a width above zero and some text, so a view that exists but was
            // squeezed to zero width fails.
            assertTrue(StartChain.until { status()?.let { it.width > 0 && it.text.isNotEmpty() } == true })
        } finally {
            backend.stop()
        }
    }

    /** An approved request of the learner shows its learning-result row; tapping it opens the requested course. */
    @Test
    fun learningResultRowOpensTheRequestedCourse() {
        // Status 30 labelled Approved, is_learner true and a course.course content with id 4 make
        // up the approved request of the learner.
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/9": {"id": 9, "code": "R-9", "status": 30, "status_label": "Approved",
            "is_learner": true, "is_cancelable": false, "price": 1200.0, "date_list": ["2026-04-01"], "datetime_create": "2026-03-02T09:00:00",
            "account": {"id": 2, "code": "E-77", "first_name": "Mia", "last_name": "Manager", "image": ""},
            "content": {"id": 4, "code": "C-4", "name": "Leadership course", "image": "", "source": "", "content_type": {"code": "course.course"}},
            "content_type": {"code": "course.course"}, "progress": {"status": 30, "status_label": "Approved", "percent": 100.0},
            "progress_step": {"id": 1, "status": 30, "status_label": "Approved", "count_approver": 1, "is_approvable": false, "is_auto": false,
              "message": "", "datetime_complete": "2026-03-03T09:00:00", "datetime_end": "2026-03-05T09:00:00"}}"""))
        try {
            loginWithColours()
            val activity = startFrom { ApprovalResultActivity.start(it, 9, 0) }
            // Polls until the learning-result row's text is in the list before tapping it.
            assertTrue(StartChain.until { Learner.showsInList(activity, "goto_learning_result") })
            activity.tapText("goto_learning_result")
            val course = StartChain.nextIntent()!!
            assertEquals(CourseDetailActivity::class.java.name, course.component!!.className)
            // The course id travels in the "EXTRAS_COURSE_ID" extra; the default 0 makes a missing
            // extra fail.
            assertEquals(4, course.getIntExtra("EXTRAS_COURSE_ID", 0))
        } finally {
            backend.stop()
        }
    }

    /** A request the server no longer has (404) shows the not-found dialog. */
    @Test
    fun goneRequestShowsNotFound() {
        // Only id 8 is seeded while the screen opens id 9, so the request for 9 gets no seeded
        // response.
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/8": {"id": 8}"""))
        try {
            loginWithColours()
            val activity = startFrom { ApprovalResultActivity.start(it, 9, 0) }
            // Reads the expected title from the error_404_title resource, so the check does not
            // depend on its wording.
            val title = activity.getString(com.talsazo.blcp.R.string.error_404_title)
            // dialogShows is polled until a dialog with that title is showing.
            assertTrue(StartChain.until { dialogShows(title) })
        } finally {
            backend.stop()
        }
    }
}
