package com.talsazo.hrd.ui.main.content.main.publicrequest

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
class PublicRequestActivityTest {
    /** A request of a public learning (start with request and learning ids) shows the request and its learning result. */
    @Test
    fun requestWithLearningResultIsShown() {
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/9": {"id": 9, "code": "R-9", "status": 1, "status_label": "Waiting", "content": {"id": 4, "name": "Leadership course"}, "datetime_create": "2026-03-02T09:00:00"},
            "public-learning/4/learning-result": {"id": 2, "is_attachment": true, "is_comment": true, "note": "Went well", "status": 0, "status_label": "in_progress", "percent": 40, "upload_list": [],
            "answer_list": [], "require_answer_list": [], "survey_list": [], "is_show_submit_button": true}"""))
        try {
            loginWithColours()
            val activity = startFrom { PublicRequestActivity.start(it, 9, 4) }
            assertTrue(StartChain.until { activity.shows("Leadership course") })
        } finally {
            backend.stop()
        }
    }
}
