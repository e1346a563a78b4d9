/*
 * Robolectric tests of the enrolment form that EnrollFormActivity shows for an activity, driven
 * end to end against a seeded local backend. Each test follows the same order. It seeds the form
 * document, logs in, starts the screen through startFrom, and waits with StartChain.until for the
 * rendered text. It then works the views and checks either the screen state or the body the
 * backend recorded under form/2/activity/4/submit. The upload tests also grant storage
 * permissions, save a config, and answer the gallery request through the shadow activity's
 * receiveResult. Every test stops its backend in finally.
 */
package com.talsazo.hrd.ui.main.content.minor.form.enroll

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.rowWithText
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.saveLoginLayout
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import com.talsazo.hrd.ui.main.content.minor.survey.touch
import com.talsazo.hrd.editTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnrollFormActivityTest {
    /**
     * Shared seed for three tests. It holds one section with question 51, which sets no
     * is_optional, so the form treats it as required. The document key form/2/activity/4 matches
     * the 4 and 2 later passed to EnrollFormActivity.start.
     */
    private val seed = SessionLogin.seed(""""form/2/activity/4": {"id": 2, "name": "Enrolment details", "desc": "Tell us about you",
        "section_list": [{"id": 1, "question_list": [{"id": 51, "name": "Why do you join?", "type": 4}]}]}""")

    /** An activity's enrolment form (start from the activity detail) shows its question; the answer typed is what the submit sends. */
    @Test
    fun activityEnrolFormSubmitsTheAnswer() {
        // Each test starts its own backend and stops it in finally, so recorded submits never
        // carry over between tests.
        val backend = StartChain.backend(seed)
        try {
            loginWithColours()
            val form = startFrom { EnrollFormActivity.start(it, 4, 2, 0, "activity.activity") }
            // The expected label has a trailing asterisk. The seeded question sets no is_optional,
            // and the optional upload questions below are matched without one.
            assertTrue(StartChain.until { form.shows("Why do you join?*") })
            form.window.decorView.editTexts().first().setText("To lead the team")
            val submit = form.findViewById<View>(R.id.btnNext)
            // The height check fails if the button was never measured, for example if it ended up
            // outside the laid-out form.
            assertTrue(submit.height > 0) // laid out below the questions, where the user taps it
            submit.performClick()
            // Submission happens off the click, so the test polls until the backend has recorded a
            // body for the submit path.
            assertTrue(StartChain.until { backend.get("form/2/activity/4/submit") != null })
            // Answers are keyed by the question id as a string, so "51" reads back the typed text.
            assertEquals("To lead the team", backend.get("form/2/activity/4/submit").asJsonObject.get("51").asString)
        } finally {
            backend.stop()
        }
    }

    /** An image picked from the gallery for the upload question is uploaded, and the submit sends the upload as its answer. */
    @Test
    fun galleryImageIsUploadedAndSubmitted() {
        // The empty form/upload entry gives the upload call a seeded document to hit. Question 56
        // is optional, so the submit does not wait for it.
        val backend = StartChain.backend(SessionLogin.seed(""""form/upload": [], "form/2/activity/4": {"id": 2, "name": "Enrolment details",
            "section_list": [{"id": 1, "question_list": [{"id": 56, "name": "Attach your team list", "type": 20, "is_optional": true}]}]}"""))
        try {
            // Both storage permissions are granted before the form starts, so the upload tap leads
            // straight to the gallery request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // The config carrying limit_upload_file_size is saved before the form is started.
            loginWithColours().saveConfigJson("""{"config_dict": {"limit_upload_file_size": {"value": 10000000}}}""")
            val form = startFrom { EnrollFormActivity.start(it, 4, 2, 0, "activity.activity") }
            assertTrue(StartChain.until { form.shows("Attach your team list") })
            form.findViewById<View>(R.id.btnUpload).touch()
            // This takes the intent the tap started for result and answers it with RESULT_OK and a
            // gallery URI built from a drawable in the source tree, playing the user's pick.
            shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(StartChain.galleryImage(File("src/main/res/drawable-xhdpi/cover_provider.png"))))
            // layoutUpload becoming visible is the sign that the picked file was accepted and
            // attached to the question.
            assertTrue(StartChain.until { form.findViewById<View>(R.id.layoutUpload).isShown })
            form.findViewById<View>(R.id.btnNext).touch()
            assertTrue(StartChain.until { backend.get("form/2/activity/4/submit") != null })
            // The upload question's answer is checked as the string "1", not as a file name.
            assertEquals("1", backend.get("form/2/activity/4/submit").asJsonObject.get("56").asString)
        } finally {
            backend.stop()
        }
    }

    /** Of two upload questions, clearing the first's file hides only its own row: the second's uploaded file stays shown. */
    @Test
    fun clearingOneUploadKeepsTheOtherShown() {
        // Two optional upload questions, 56 and 57, sit in the same section.
        val backend = StartChain.backend(SessionLogin.seed(""""form/upload": [], "form/2/activity/4": {"id": 2, "name": "Enrolment details",
            "section_list": [{"id": 1, "question_list": [{"id": 56, "name": "Attach your team list", "type": 20, "is_optional": true},
            {"id": 57, "name": "Attach your plan", "type": 20, "is_optional": true}]}]}"""))
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            loginWithColours().saveConfigJson("""{"config_dict": {"limit_upload_file_size": {"value": 10000000}}}""")
            val form = startFrom { EnrollFormActivity.start(it, 4, 2, 0, "activity.activity") }
            assertTrue(StartChain.until { form.shows("Attach your plan") })
            // rowWithText finds each question's own row, and the !! fails the test if a label is
            // missing. Lookups below go through the row, so btnUpload, layoutUpload and the clear
            // icon resolve to that row's copy even though every row uses the same ids.
            val rows = listOf("Attach your team list", "Attach your plan").map { form.window.decorView.rowWithText(it)!! }
            for (row in rows) {
                row.findViewById<View>(R.id.btnUpload).touch()
                // Each row gets its own pick and result, and the loop only moves on once that row
                // shows its upload.
                shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                    Intent().setData(StartChain.galleryImage(File("src/main/res/drawable-xhdpi/cover_provider.png"))))
                assertTrue(StartChain.until { row.findViewById<View>(R.id.layoutUpload).isShown })
            }
            rows[0].findViewById<View>(R.id.iv_question_upload_file_clear).touch()
            // These two checks run right after the touch with no polling, so clearing must hide
            // the row at once and leave the other row untouched.
            assertFalse(rows[0].findViewById<View>(R.id.layoutUpload).isShown)
            assertTrue(rows[1].findViewById<View>(R.id.layoutUpload).isShown)
        } finally {
            backend.stop()
        }
    }

    /** A required question holds the submit button until it is answered. */
    @Test
    fun requiredQuestionHoldsSubmitUntilAnswered() {
        val backend = StartChain.backend(seed)
        try {
            loginWithColours()
            val form = startFrom { EnrollFormActivity.start(it, 4, 2, 0, "activity.activity") }
            assertTrue(StartChain.until { form.shows("Why do you join?*") })
            // Right after rendering, the required question 51 is empty and btnNext starts
            // disabled.
            assertFalse(form.findViewById<View>(R.id.btnNext).isEnabled)
            form.window.decorView.editTexts().first().setText("To lead the team")
            // Enabling follows the text change, so this check polls instead of reading the state
            // once.
            assertTrue(StartChain.until { form.findViewById<View>(R.id.btnNext).isEnabled })
        } finally {
            backend.stop()
        }
    }

    /** On the first page of a two-page form, Back is off: a tap on it leaves the form on page 1. */
    @Test
    fun backOnTheFirstPageLeavesTheFormThere() {
        // Replacing the only "]}]}" in the seed closes the first section early and appends a
        // second section with question 52. That gives the form two pages, shown as "page 1/2".
        val backend = StartChain.backend(seed.replace("]}]}", "]}, {\"id\": 2, \"question_list\": [{\"id\": 52, \"name\": \"Your team?\", \"type\": 4}]}]}"))
        try {
            loginWithColours()
            val form = startFrom { EnrollFormActivity.start(it, 4, 2, 0, "activity.activity") }
            assertTrue(StartChain.until { form.shows("page 1/2") })
            form.findViewById<View>(R.id.btnBack).touch()
            // This is checked at once after the touch. The page label is unchanged because Back
            // did nothing.
            assertTrue(form.shows("page 1/2"))
        } finally {
            backend.stop()
        }
    }

    /** The form's field kinds (radio, checkbox, plain text, number, dropdown, date and time, date, time) each show their question (login layout "0", as the seed's config gives). */
    @Test
    fun everyFieldKindShowsItsQuestion() {
        // Every kind gets the same two choices, so each choice-based type has something to render.
        val choices = """[{"id": 1, "name": "Yes", "value": "1"}, {"id": 2, "name": "No", "value": "2"}]"""
        val kinds = mapOf(2 to "Radio pick", 3 to "Checkbox pick", 5 to "Nick name", 6 to "Years of service", 8 to "Dropdown pick",
            9 to "Start at", 10 to "Start day", 11 to "Start time")
        // Each question gets id 60 plus its type, for example type 8 gives id 68. Each is
        // optional, so labels carry no asterisk, and max_select is 2 for all of them.
        val questions = kinds.entries.joinToString { (type, name) ->
            """{"id": ${60 + type}, "name": "$name", "type": $type, "is_optional": true, "max_select": 2, "choice_list": $choices}""" }
        val backend = StartChain.backend(SessionLogin.seed(""""form/2/activity/4": {"id": 2, "name": "Enrolment details",
            "section_list": [{"id": 1, "question_list": [$questions]}]}"""))
        try {
            loginWithColours()
            saveLoginLayout("0")
            val form = startFrom { EnrollFormActivity.start(it, 4, 2, 0, "activity.activity") }
            assertTrue(StartChain.until { form.shows("Enrolment details") })
            // The name is the assertion message, so a failure names the kind that never showed.
            // The longer until(3000) allows for all eight rows to render.
            for (name in kinds.values) assertTrue(name, StartChain.until(3000) {
                // startsWith allows a shown text that begins with the question name and carries
                // extra text after it.
                form.shows("") && form.window.decorView.shownTexts().any { it.startsWith(name) } })
        } finally {
            backend.stop()
        }
    }

    /** Under the new login layout ("1") the plain text field (type 5) is the new text-field row, and it shows its question too. */
    @Test
    fun plainTextFieldUnderTheNewLoginLayoutShowsItsQuestion() {
        // Question 65 has type 5 and no is_optional, so its label is expected as "Nick name*".
        val backend = StartChain.backend(SessionLogin.seed(""""form/2/activity/4": {"id": 2, "name": "Enrolment details",
            "section_list": [{"id": 1, "question_list": [{"id": 65, "name": "Nick name", "type": 5}]}]}"""))
        try {
            loginWithColours()
            saveLoginLayout("1")
            val form = startFrom { EnrollFormActivity.start(it, 4, 2, 0, "activity.activity") }
            assertTrue(StartChain.until { form.shows("Nick name*") })
        } finally {
            backend.stop()
        }
    }
}
