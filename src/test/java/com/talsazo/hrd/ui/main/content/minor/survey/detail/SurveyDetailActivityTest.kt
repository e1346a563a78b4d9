/*
 * Checks a standalone survey's detail screen opened by survey id and type code "survey.survey".
 * Each test seeds "survey/5" and starts the screen from a plain activity, then waits for the
 * survey's name. The second test marks the survey as submitted and checks that clicking its list
 * row starts no activity.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.detail

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import com.talsazo.hrd.ui.main.content.minor.survey.startedBy
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyDetailActivityTest {
    /** A standalone survey opened from a list row (startWithSurveyId, "survey.survey") shows its name. */
    @Test
    fun surveyFromListShowsItsName() {
        // A survey not yet submitted and allowed to be taken, with its question and section
        // counts.
        val backend = StartChain.backend(SessionLogin.seed(""""survey/5": {"id": 5, "name": "Staff pulse", "type": 1, "is_submit": false, "is_allow_take": true, "count_question": 3, "count_section": 1}"""))
        try {
            loginWithColours()
            val activity = startFrom { SurveyDetailActivity.startWithSurveyId(it, 5, "survey.survey") }
            assertTrue(StartChain.until { activity.shows("Staff pulse") })
        } finally {
            backend.stop()
        }
    }

    /** A survey already submitted can't be taken again: its row opens no form. */
    @Test
    fun submittedSurveyOpensNoForm() {
        // The same survey with is_submit true.
        val backend = StartChain.backend(SessionLogin.seed(""""survey/5": {"id": 5, "name": "Staff pulse", "type": 1, "is_submit": true, "is_allow_take": true}"""))
        try {
            loginWithColours()
            val activity = startFrom { SurveyDetailActivity.startWithSurveyId(it, 5, "survey.survey") }
            assertTrue(StartChain.until { activity.shows("Staff pulse") })
            // Climbs from the survey button up to the view whose parent is the RecyclerView, so
            // the click lands on the whole row rather than the button. A missing button gives null
            // and fails the non-null View at once.
            var row: android.view.View = activity.findViewById(com.talsazo.blcp.R.id.btnSurvey)
            while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as android.view.View
            row.performClick()
            // Null means the row started no activity at all.
            assertNull(startedBy(activity))
        } finally {
            backend.stop()
        }
    }
}
