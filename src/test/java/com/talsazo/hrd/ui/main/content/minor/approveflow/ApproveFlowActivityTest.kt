/*
 * Opens the approval flow screen for content request 9 with type 0 under Robolectric against a
 * seeded request, and checks that the request's status label is shown.
 */
package com.talsazo.hrd.ui.main.content.minor.approveflow

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApproveFlowActivityTest {
    /** A content's pending request (start with the content request id, type 0) shows the status of the request it follows. */
    @Test
    fun pendingRequestShowsItsFlow() {
        // Seeds request 9 with status 1, its status label, zero progress steps and its content.
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/9": {"id": 9, "code": "R-9", "status": 1, "status_label": "Waiting for HR", "progress": {"count_step": 0}, "content": {"id": 4, "name": "Leadership course"}, "datetime_create": "2026-03-02T09:00:00"}"""))
        try {
            loginWithColours()
            // Passes the request id, 9, matching the seeded path, and type 0.
            val activity = startFrom { ApproveFlowActivity.start(it, 9, 0) }
            assertTrue(StartChain.until { activity.shows("Waiting for HR") })
        } finally {
            backend.stop()
        }
    }
}
