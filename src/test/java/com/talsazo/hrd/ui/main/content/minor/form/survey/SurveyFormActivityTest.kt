package com.talsazo.hrd.ui.main.content.minor.form.survey

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.saveLoginLayout
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import com.talsazo.hrd.ui.main.content.minor.survey.startedBy
import com.talsazo.hrd.ui.main.content.minor.survey.touch
import com.talsazo.hrd.editTexts
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.shownDialog
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SurveyFormActivityTest {
    private val seed = SessionLogin.seed("""
        "survey/5": {"id": 5, "name": "Staff pulse", "desc": "Two minutes on the canteen", "type": 1, "is_submit": false, "is_allow_take": true,
            "is_assign": false, "is_dependency": false, "count_question": 1, "count_section": 1, "count_submit": 14, "image": "",
            "content_period_doing": null, "transaction": null, "category": {"id": 9, "name": "Workplace"},
            "section_list": [{"name": "Feedback", "type": 1, "question_count": 1}]},
        "survey/5/section": [{"name": "Feedback", "type": 1, "question_list": [{"id": 31, "name": "What would you change?", "type": 4}]}],
        "survey/5/status": {"status": "completed"}""")

    /** Taking a survey from its detail opens its section; the typed answer is what the submit sends, and the detail then shows the survey taken. */
    @Test
    fun takingTheSurveySubmitsTheAnswer() = answerIsSubmitted(seed)

    /** Under the new login layout ("1") a plain text question (type 5) is the new text-field row; its answer is sent too. */
    @Test
    fun plainTextAnswerUnderTheNewLoginLayoutIsSubmitted() = answerIsSubmitted(seed.replace("\"type\": 4}", "\"type\": 5}"), "1")

    /** The survey's detail the form was taken from. */
    private lateinit var detail: Activity

    /** Takes survey 5 from its detail, as the detail's row does, and waits for the form to show this question. */
    private fun openForm(question: String, loginLayout: String = "0"): Activity {
        loginWithColours()
        saveLoginLayout(loginLayout)
        detail = startFrom { SurveyDetailActivity.startWithSurveyId(it, 5, "survey.survey") }
        assertTrue(StartChain.until { detail.shows("Staff pulse") })
        var row: View = detail.findViewById(R.id.btnSurvey)
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
        val form = StartChain.launch(startedBy(detail)!!)
        assertTrue(StartChain.until { form.shows("") && form.window.decorView.shownTexts().any { it.startsWith(question) } })
        return form
    }

    /** Next stays off until every required answer of the section is given; back is off on the first section (a tap leaves it there), on past it and off on it again. */
    @Test
    fun nextWaitsForTheRequiredAnswersAndBackIsOffOnTheFirstSection() {
        val backend = StartChain.backend(SessionLogin.seed("""
            "survey/5": {"id": 5, "name": "Staff pulse", "type": 1, "is_submit": false, "is_allow_take": true, "count_section": 2},
            "survey/5/section": [{"name": "Feedback", "type": 1, "question_count": 2, "question_list": [
                {"id": 31, "name": "What would you change?", "type": 4, "is_optional": false, "is_editable": true, "placeholder": "Your answer", "desc": ""},
                {"id": 32, "name": "What works well?", "type": 4, "is_optional": false, "is_editable": true, "placeholder": "Your answer", "desc": ""}]},
              {"name": "Extras", "type": 1, "question_count": 1, "question_list": [{"id": 33, "name": "Shall we call you?", "type": 2, "is_optional": true,
                "is_editable": true, "choice_list": [{"id": 1, "name": "Yes", "value": 1}, {"id": 2, "name": "No", "value": 2}]}]}]"""))
        try {
            val form = openForm("What would you change?")
            val next = form.findViewById<View>(R.id.btnNext)
            val back = form.findViewById<View>(R.id.btnBack)
            back.touch()
            assertTrue(form.shows("section 1/2"))
            form.window.decorView.editTexts()[0].setText("More breaks")
            assertFalse(next.isEnabled)
            form.window.decorView.editTexts()[1].setText("The canteen")
            assertTrue(next.isEnabled)
            next.performClick()
            assertTrue(back.isEnabled)
            back.performClick()
            assertFalse(back.isEnabled)
        } finally {
            backend.stop()
        }
    }

    /** A file uploaded to the form, turned with the phone (the screen built again), can still be cleared: its row hides and the screen stays. */
    @Test
    fun uploadKeptThroughRecreationCanBeCleared() {
        val backend = StartChain.backend(SessionLogin.seed("""
            "form/upload": [], "survey/5/section": [{"name": "Feedback", "type": 0, "question_list": [{"id": 41, "name": "Attach a photo", "type": 20, "is_optional": true}]}]"""))
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            loginWithColours().saveConfigJson("""{"config_dict": {"limit_upload_file_size": {"value": 10000000}}}""")
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            SurveyFormActivity.launchCompact(caller, 5, 5, contentType = "survey.survey")
            val controller = StartChain.shown(StartChain.nextIntent()!!)
            val row = { id: Int -> controller.get().findViewById<View>(id) }
            assertTrue(StartChain.until { row(R.id.btnUpload)?.isShown == true })
            row(R.id.btnUpload).touch()
            shadowOf(controller.get()).receiveResult(shadowOf(controller.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(StartChain.galleryImage(File("src/main/res/drawable-xhdpi/cover_provider.png"))))
            assertTrue(StartChain.until { row(R.id.layoutUpload).isShown })
            controller.recreate()
            assertTrue(StartChain.until { row(R.id.layoutUpload)?.isShown == true })
            row(R.id.iv_question_upload_file_clear).touch()
            assertFalse(row(R.id.layoutUpload).isShown)
        } finally {
            backend.stop()
        }
    }

    private fun answerIsSubmitted(seed: String, loginLayout: String = "0") {
        val backend = StartChain.backend(seed)
        try {
            val form = openForm("What would you change?", loginLayout)
            form.window.decorView.editTexts().first().setText("More breaks")
            val submit = form.findViewById<View>(R.id.btnNext)
            assertTrue(form.shows("submit") && submit.height > 0) // laid out below the questions, where the user taps it
            submit.performClick()
            assertTrue(StartChain.until { backend.get("survey/5/submit") != null })
            assertEquals("More breaks", backend.get("survey/5/submit").asJsonObject.get("31").asString)
            // the done dialog's OK hands the result back to the detail, which reloads the survey as taken
            assertTrue(StartChain.until { dialogShows("survey_completed") })
            shownDialog("survey_completed")!!.findViewById<View>(R.id.btnConfirm).performClick()
            shadowOf(detail).receiveResult(form.intent, shadowOf(form).resultCode, null)
            assertTrue(StartChain.until { detail.shows("survey_already_taken") })
        } finally {
            backend.stop()
        }
    }
}
