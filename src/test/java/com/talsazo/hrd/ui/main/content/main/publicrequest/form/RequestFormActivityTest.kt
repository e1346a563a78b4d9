/*
 * Drives the request form screens under Robolectric against a backend started from seeded JSON
 * responses, which each test stops in its finally block. Each test logs in, opens either the
 * request list or the form for form 6 and section 2, and waits with StartChain.until for seeded
 * text to appear. It then taps or types into views and checks what the backend received, which
 * activity was started next, or what a view now holds. The question kind under test is chosen by
 * the type number in the seeded question JSON, so formSeed lets each test swap in one question.
 * Every test starts the backend before logging in and opening screens.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.PublicRequestListActivity
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import com.talsazo.hrd.ui.main.content.minor.survey.startedBy
import com.talsazo.hrd.editTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RequestFormActivityTest {
    /**
     * Seeds one response per path for the walk from my requests to the form: no requests or
     * inquiries, empty location filters, and a single form (id 6) whose section 2 holds one
     * question, id 61, of type 4.
     */
    private val seed = SessionLogin.seed("""
        "content-request/status": {"count_inquiry": 0},
        "content-request/request": {"results": []},
        "content-request/inquiry": {"results": []},
        "filter/request-form/location/1": [], "filter/request-form/location/2": [],
        "request-form/multiple": [{"id": 6, "name": "Training request", "section_id": 2}],
        "request-form/6/section/2/information": {"id": 6, "name": "Training request",
            "section_list": [{"id": 2, "question_list": [{"id": 61, "name": "What will you learn?", "type": 4}]}]}""")

    /** The new-request button of my requests opens the only request form; its answered section is sent and the summary opens. */
    @Test
    fun newRequestFormSendsItsSectionAndOpensTheSummary() {
        val backend = StartChain.backend(seed)
        try {
            loginWithColours()
            val list = startFrom { PublicRequestListActivity.start(it) }
            // findViewById returns null until the list has inflated the floating form button, so
            // the click waits for it.
            assertTrue(StartChain.until { list.findViewById<View>(R.id.floatForm) != null })
            list.findViewById<View>(R.id.floatForm).performClick()
            // The started intent is captured through also inside the wait, because until's lambda
            // must return a Boolean and cannot hand the intent back.
            var next: android.content.Intent? = null
            assertTrue(StartChain.until { startedBy(list)?.also { next = it } != null })
            // Launches the captured intent as an activity, so the form runs with the extras the
            // list put in it.
            val form = StartChain.launch(next!!)
            // Accepts the question with or without a trailing asterisk, so the check holds whether
            // or not the question is marked as required.
            assertTrue(StartChain.until { form.shows("What will you learn?*") || form.shows("What will you learn?") })
            // The single question gives the section one text field, so the first EditText under
            // the window is its answer.
            form.window.decorView.editTexts().first().setText("Budgeting")
            form.findViewById<View>(R.id.btnNext).performClick()
            // Waits until the backend holds a body for the submit path of form 6, section 2, then
            // reads the answer keyed by the question id as the string 61.
            assertTrue(StartChain.until { backend.get("request-form/6/section/2/submit") != null })
            assertEquals("Budgeting", backend.get("request-form/6/section/2/submit").asJsonObject.get("61").asString)
            var summary: android.content.Intent? = null
            // Waits for the next activity the form starts after sending and checks that it is the
            // summary.
            assertTrue(StartChain.until { startedBy(form)?.also { summary = it } != null })
            assertEquals(FormSummaryActivity::class.java.name, summary?.component?.className)
        } finally {
            backend.stop()
        }
    }

    /** The request form with this one question, started as its caller starts it. */
    private fun formWith(): android.app.Activity {
        loginWithColours()
        val form = startFrom { RequestFormActivity.start(it, 0, 6, 2, arrayListOf(), arrayListOf()) }
        assertTrue(StartChain.until { form.shows("Training request") })
        return form
    }

    /**
     * Seeds only the section information of form 6 and wraps the given question JSON as the one
     * question of section 2, so each test picks the question kind by its type.
     */
    private fun formSeed(question: String) = SessionLogin.seed(""""request-form/6/section/2/information": {"id": 6, "name": "Training request",
        "section_list": [{"id": 2, "question_list": [$question]}]}""")

    /** The form's toolbar takes the header colour, so its white title and back arrow stand on colour. */
    @Test
    fun toolbarTakesTheHeaderColour() {
        val backend = StartChain.backend(formSeed("""{"id": 61, "name": "What will you learn?", "type": 4, "is_optional": false, "is_editable": true, "max_select": 1, "choice_list": []}"""))
        try {
            val form = formWith()
            // The safe cast gives null when the background is not a ColorDrawable, so any other
            // drawable fails the equality instead of throwing.
            assertEquals(android.graphics.Color.parseColor("#1565C0"), (form.findViewById<View>(R.id.toolBar).background as? android.graphics.drawable.ColorDrawable)?.color)
        } finally {
            backend.stop()
        }
    }

    /** The learner question's add button opens the learner picker. */
    @Test
    fun addLearnerButtonOpensTheLearnerPicker() {
        val backend = StartChain.backend(formSeed("""{"id": 100, "name": "Learners", "type": 30, "is_optional": false, "is_editable": true, "max_select": 2, "choice_list": []}"""))
        try {
            val form = formWith()
            // Passes 3000 to until before looking for the learner question's add text.
            assertTrue(StartChain.until(3000) { form.shows("Add learner") })
            form.tapText("Add learner")
            // nextIntent gives the intent the form started; its component must name the learner
            // picker class.
            assertEquals(LearnerActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /** A learner's accommodation field takes at most nine digits, so an amount typed past the whole-number range is held to its first nine and stored. */
    @Test
    fun learnerExpenseKeepsNineDigits() {
        val backend = StartChain.backend(formSeed("""{"id": 100, "name": "Learners", "type": 30, "is_optional": false, "is_editable": true, "max_select": 2, "choice_list": []}"""))
        try {
            // Logs in and saves a config turning on the learner accommodation fee; the test relies
            // on it for the room field to appear.
            SessionLogin.loginWithColours().saveConfigJson("""{"config_dict": {"request_form_learner_accommodation_fee_enable": {"value": true}}}""")
            val form = startFrom { RequestFormActivity.start(it, 0, 6, 2, arrayListOf(), arrayListOf()) }
            assertTrue(StartChain.until(3000) { form.shows("Add learner") })
            form.tapText("Add learner")
            val learner = com.talsazo.hrd.data.model.response.success.publicrequest.Learner(id = 7, code = "E-0707", first_name = "Marisa", last_name = "Okafor",
                email = "marisa.okafor@learnspace.example", currency = "THB", is_edit_room_expense = true, is_edit_pocket_expense = true)
            // Returns the learner as the picker's result: receiveResult answers the intent the
            // form started for a result with RESULT_OK and a one-learner list under the learner
            // extra, so the picker itself never runs.
            shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("learner", arrayListOf(learner)))
            assertTrue(StartChain.until { form.findViewById<android.widget.EditText>(R.id.edtRoom)?.isShown == true })
            // 3000000000 has ten digits and is above Int.MAX_VALUE (2147483647); the field keeps
            // the first nine, giving 300000000.
            form.findViewById<android.widget.EditText>(R.id.edtRoom).setText("3000000000")
            assertEquals("300000000", form.findViewById<android.widget.EditText>(R.id.edtRoom).text.toString())
        } finally {
            backend.stop()
        }
    }

    /** The upload question's button, tapped on its word, opens the file picker. */
    @Test
    fun uploadButtonOpensTheFilePicker() {
        val backend = StartChain.backend(formSeed("""{"id": 90, "name": "Attachment", "type": 20, "is_optional": false, "is_editable": true, "max_select": 1, "choice_list": []}"""))
        try {
            val form = formWith()
            // Grants both storage permissions on the application before the upload tap, so the tap
            // is tested with them already held.
            shadowOf(form.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            assertTrue(StartChain.until(3000) { form.findViewById<View>(R.id.btnUpload)?.isShown == true })
            form.tapText("Upload")
            // ACTION_GET_CONTENT is the system action for picking content, so the tap must have
            // started that picker.
            assertEquals(Intent.ACTION_GET_CONTENT, StartChain.nextIntent()!!.action)
        } finally {
            backend.stop()
        }
    }

    /** The upload question's uploaded file, tapped on its name, is fetched from the request form's download of that upload and saved in Downloads. */
    @Test
    fun tappingTheUploadedFileDownloadsThatUpload() {
        // Seeds the upload question (id 90, type 20), an upload response with id 41, and a
        // download response for upload 42.
        val backend = StartChain.backend(SessionLogin.seed(""""request-form/6/section/2/information": {"id": 6, "name": "Training request",
            "section_list": [{"id": 2, "question_list": [{"id": 90, "name": "Attachment", "type": 20, "is_optional": false, "is_editable": true, "max_select": 1, "choice_list": []}]}]},
            "request-form/upload": [{"id": 41, "file": "earlier.pdf"}],
            "request-form/download/42": {"id": 42, "file": "budget.txt"}"""))
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // mkdirs makes sure the public Downloads directory exists before the form tries to
            // save into it.
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
            // Sets the upload size limit to 1048576, far above the few bytes of the picked file.
            SessionLogin.loginWithColours().saveConfigJson("""{"config_dict": {"limit_upload_file_size": {"value": "1048576"}}}""")
            val form = startFrom { RequestFormActivity.start(it, 0, 6, 2, arrayListOf(), arrayListOf()) }
            assertTrue(StartChain.until(3000) { form.findViewById<View>(R.id.btnUpload)?.isShown == true })
            form.tapText("Upload")
            val picked = File(app.cacheDir, "budget.txt").apply { writeText("Q3 training budget") }
            // Delivers a file Uri for the cache copy as the picker's RESULT_OK result, standing in
            // for a user's pick.
            shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            assertTrue(StartChain.until { form.shows("budget.txt") })
            form.tapText("budget.txt")
            val saved = File(downloads, "budget.txt")
            // The picked file's text has no 42, so the saved file passes only once it holds the
            // body of the seeded download for 42.
            assertTrue(StartChain.until { saved.exists() && saved.readText().contains("42") })
        } finally {
            backend.stop()
        }
    }

    /** A request form's own field kinds (upload, learner, location, price, learning date, VAT, exchange rate) each show their question on their page. */
    @Test
    fun requestFieldKindsShowTheirQuestions() {
        // Maps seven question types to their names; the map's order is also the order in which the
        // names are checked.
        val kinds = mapOf(20 to "Attachment", 30 to "Learners", 31 to "Venue", 32 to "Course fee", 33 to "Learning dates", 34 to "VAT", 35 to "Exchange rate")
        // Each question's id is 70 plus its type, for example 20 gives 90 and 35 gives 105. Every
        // question is optional with max_select 2 and shares the same two currency choices.
        val questions = kinds.entries.joinToString { (type, name) ->
            """{"id": ${70 + type}, "name": "$name", "type": $type, "is_optional": true, "max_select": 2,
                "choice_list": [{"id": 1, "name": "Baht", "value": "1", "currency": "THB"}, {"id": 2, "name": "Yen", "value": "0.24", "currency": "JPY"}]}""" }
        val backend = StartChain.backend(SessionLogin.seed("""
            "request-form/6/section/2/information": {"id": 6, "name": "Training request", "section_list": [{"id": 2, "question_list": [$questions]}]}"""))
        try {
            loginWithColours()
            // One domestic and one overseas location are passed as the last two start arguments,
            // in place of the empty lists formWith passes.
            val domestic = arrayListOf(Location(name = "Bangkok", label = "Bangkok"))
            val overseas = arrayListOf(Location(continent = "Asia", name = "Tokyo", label = "Tokyo"))
            val form = startFrom { RequestFormActivity.start(it, 0, 6, 2, domestic, overseas) }
            assertTrue(StartChain.until { form.shows("Training request") })
            // Uses each name as the assertion message, so a failure names the missing kind. The
            // startsWith check lets other text follow the name in the same view.
            for (name in kinds.values) assertTrue(name, StartChain.until(3000) {
                form.shows("") && form.window.decorView.shownTexts().any { it.startsWith(name) } })
        } finally {
            backend.stop()
        }
    }
}
