package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import com.talsazo.hrd.dialogShows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApprovalResultActivityTest {
    /** A row of my requests (start with its id, type 0) shows the request's approval result. */
    @Test
    fun requestRowShowsItsResult() {
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/9": {"id": 9, "code": "R-9", "status": 1, "status_label": "Waiting", "content": {"id": 4, "name": "Leadership course"}, "datetime_create": "2026-03-02T09:00:00"}"""))
        try {
            loginWithColours()
            val activity = startFrom { ApprovalResultActivity.start(it, 9, 0) }
            assertTrue(StartChain.until { activity.shows("Leadership course") })
        } finally {
            backend.stop()
        }
    }

    /** A request the server no longer has (404) shows the not-found dialog. */
    @Test
    fun goneRequestShowsNotFound() {
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/8": {"id": 8}"""))
        try {
            loginWithColours()
            val activity = startFrom { ApprovalResultActivity.start(it, 9, 0) }
            val title = activity.getString(com.talsazo.blcp.R.string.error_404_title)
            assertTrue(StartChain.until { dialogShows(title) })
        } finally {
            backend.stop()
        }
    }
}
