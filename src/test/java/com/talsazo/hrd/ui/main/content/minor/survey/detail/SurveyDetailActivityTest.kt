package com.talsazo.hrd.ui.main.content.minor.survey.detail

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
class SurveyDetailActivityTest {
    /** A standalone survey opened from a list row (startWithSurveyId, "survey.survey") shows its name. */
    @Test
    fun surveyFromListShowsItsName() {
        val backend = StartChain.backend(SessionLogin.seed(""""survey/5": {"id": 5, "name": "Staff pulse", "type": 1, "is_submit": false, "is_allow_take": true, "count_question": 3, "count_section": 1}"""))
        try {
            loginWithColours()
            val activity = startFrom { SurveyDetailActivity.startWithSurveyId(it, 5, "survey.survey") }
            assertTrue(StartChain.until { activity.shows("Staff pulse") })
        } finally {
            backend.stop()
        }
    }
}
