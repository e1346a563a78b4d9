/*
 * Checks that the survey list of a public request loads from the server. The backend is seeded
 * with one survey slot for request 3, and the screen is started from a PublicRequest built with
 * only that id. The test passes once the slot's name is on screen.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.classes

import com.google.gson.Gson
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyActivityTest {
    /** The surveys of a public request (startPublicRequestSurvey) list the request's survey slots. */
    @Test
    fun publicRequestSurveysAreListed() {
        val backend = StartChain.backend(SessionLogin.seed(""""public-learning/3/learning-result/survey": {"survey_list": [
            {"name": "Outcome survey", "content": {"id": 8}, "section_content_id": 3}]}"""))
        try {
            loginWithColours()
            // Only the id is set. It has to match the 3 in the seeded path for the screen's
            // request to be answered.
            val request = Gson().fromJson("""{"id": 3}""", PublicRequest::class.java)
            val activity = startFrom { SurveyActivity.startPublicRequestSurvey(it, request) }
            assertTrue(StartChain.until { activity.shows("Outcome survey") })
        } finally {
            backend.stop()
        }
    }
}
