/*
 * Checks the request summary screen under Robolectric against a seeded summary for form 6, started
 * with request 0, form 6 and true. The first test checks the form name and an expense amount. The
 * second uses a phone-sized screen with a long expense list and checks that submit can be reached
 * and opens the confirmation dialog.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.talsazo.blcp.R
import com.talsazo.hrd.dialogShows

@RunWith(RobolectricTestRunner::class)
class FormSummaryActivityTest {
    /** After a new request's last section (start with request 0, the form id, editor) the summary shows the form's name and expenses. */
    @Test
    fun newRequestSummaryIsShown() {
        // Seeds the summary of form 6 with one date and one expense whose value is 1200.5.
        val backend = StartChain.backend(SessionLogin.seed(""""request-form/6/summary": {"name": "Training request",
            "date_list": ["2026-04-01"], "expense_list": [{"key": "Fee", "value": 1200.5}]}"""))
        try {
            loginWithColours()
            val activity = startFrom { FormSummaryActivity.start(it, 0, 6, true) }
            // The expense shows as 1,200.5 baht, with a thousands separator and a baht suffix
            // after the value.
            assertTrue(StartChain.until { activity.shows("Training request") && activity.shows("1,200.5 baht") })
        } finally {
            backend.stop()
        }
    }

    /** On a phone, a long list of expenses leaves submit laid out below it: tapping it asks to confirm the request. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun submitIsInSightBelowALongExpenseList() {
        // Fourteen expense rows push the list past a 640dp-high screen.
        val expenses = (1..14).joinToString { """{"key": "Fee $it", "value": 100.5}""" }
        val backend = StartChain.backend(SessionLogin.seed(""""request-form/6/summary": {"name": "Training request",
            "date_list": ["2026-04-01"], "expense_list": [$expenses]}"""))
        try {
            loginWithColours()
            val activity = startFrom { FormSummaryActivity.start(it, 0, 6, true) }
            assertTrue(StartChain.until { activity.shows("Training request") })
            val submit = activity.findViewById<android.view.View>(R.id.btnSubmit)
            // Submit must be laid out with height above zero and have some part inside the visible
            // window.
            assertTrue(StartChain.until { activity.shows("Training request") && submit.height > 0 && submit.getGlobalVisibleRect(android.graphics.Rect()) })
            submit.performClick()
            // Waits for a dialog showing the confirm_submit_request_form text.
            assertTrue(StartChain.until { dialogShows("confirm_submit_request_form") })
        } finally {
            backend.stop()
        }
    }
}
