package com.talsazo.hrd.ui.main.content.main.publicrequest

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PublicRequestActivityTest {
    private fun seed(answers: String = "", uploads: String = "", required: String = "") = SessionLogin.seed(""""content-request/9": {"id": 9, "code": "R-9", "status": 1, "status_label": "Waiting", "content": {"id": 4, "name": "Leadership course"}, "datetime_create": "2026-03-02T09:00:00"},
        "public-learning/4/learning-result": {"id": 2, "is_attachment": true, "is_comment": true, "is_learning_status": false, "is_instructor": false, "note": "Went well", "status": 0, "status_label": "in_progress", "percent": 40,
        "upload_list": [$uploads], "instructor": "", "count_survey_required": 0, "count_unsubmit_survey_required": 0, "answer_list": [$answers], "require_answer_list": [$required], "learning_status": 0, "survey_list": [],
        "count_completed": 0, "count_survey": 0, "count_total": 0, "is_show_submit_button": true}""")

    /** A request of a public learning (start with request and learning ids) shows the request and its learning result. */
    @Test
    fun requestWithLearningResultIsShown() {
        val backend = StartChain.backend(seed())
        try {
            loginWithColours()
            val activity = startFrom { PublicRequestActivity.start(it, 9, 4) }
            assertTrue(StartChain.until { activity.shows("Leadership course") })
        } finally {
            backend.stop()
        }
    }

    /** A learning result that asks for a comment but requires no answer can be submitted at once: Submit is on. */
    @Test
    fun nothingRequiredLeavesSubmitOn() {
        val backend = StartChain.backend(seed("\"learning_result_comment\""))
        try {
            loginWithColours()
            val a = startFrom { PublicRequestActivity.start(it, 9, 4) }
            assertTrue(StartChain.until { a.findViewById<View>(R.id.btnSubmit)?.isShown == true })
            assertTrue(a.findViewById<View>(R.id.btnSubmit).isEnabled)
        } finally {
            backend.stop()
        }
    }

    /** A learning result with an attachment (receipt.pdf) to upload more to. */
    private fun withReceipt() = seed("\"learning_result_attachment\"", """{"id": 701, "name": "receipt.pdf", "code": "pdf", "source": 1}""")

    /** Starts the request under a 10 MB upload limit and, once its result shows receipt.pdf and no too-large notice, picks notes.txt for it (upload button, then the picker's result). */
    private fun uploadNotes(): android.app.Activity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val file = File(app.cacheDir, "notes.txt").apply { writeText("what I learned") }
        loginWithColours().saveConfigJson("""{"config_dict": {"limit_upload_file_size": {"value": 10000000}}}""")
        val a = startFrom { PublicRequestActivity.start(it, 9, 4) }
        assertTrue(StartChain.until { a.shows("receipt.pdf") })
        assertFalse(a.findViewById<View>(R.id.tvLimited).isShown)
        a.findViewById<View>(R.id.btnUpload).performClick()
        shadowOf(a).receiveResult(StartChain.nextIntent()!!, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return a
    }

    /** A file picked for the learning result is sent and listed in the reloaded result; no too-large notice shows. */
    @Test
    fun uploadingAPickedFileListsIt() {
        val backend = StartChain.backend(withReceipt())
        try {
            val a = uploadNotes()
            assertTrue(StartChain.until { a.shows("notes.txt") })
            assertTrue(a.shows("receipt.pdf"))
            assertFalse(a.findViewById<View>(R.id.tvLimited).isShown)
        } finally {
            backend.stop()
        }
    }

    /** Tapping a file uploaded to the learning result downloads it and hands the saved file, as it was sent, on to a viewer. */
    @Test
    fun tappingAnUploadedFileOpensIt() {
        val backend = StartChain.backend(withReceipt())
        try {
            val a = uploadNotes()
            assertTrue(StartChain.until { a.shows("notes.txt") })
            a.tapText("notes.txt")
            val view = StartChain.nextIntent()!!
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals("what I learned", a.contentResolver.openInputStream(view.data!!)!!.reader().readText())
        } finally {
            backend.stop()
        }
    }

    /** Submitting the learning result (Submit, then the dialog's Submit) sends the comment; the reloaded result shows it read only, with no Submit. */
    @Test
    fun submittingClosesTheLearningResult() {
        val backend = StartChain.backend(seed("\"learning_result_attachment\", \"learning_result_comment\"", """{"id": 701, "name": "receipt.pdf", "code": "pdf", "source": 1}""", "\"learning_result_attachment\""))
        try {
            loginWithColours()
            val a = startFrom { PublicRequestActivity.start(it, 9, 4) }
            assertTrue(StartChain.until { a.shows("receipt.pdf") })
            a.findViewById<TextView>(R.id.etComment).text = "Used the anchor rule"
            a.findViewById<View>(R.id.btnSubmit).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit).performClick()
            assertTrue(StartChain.until { a.findViewById<TextView>(R.id.tvShowComment).run { isShown && text == "Used the anchor rule" } })
            assertFalse(a.findViewById<View>(R.id.btnSubmit)?.isShown == true)
        } finally {
            backend.stop()
        }
    }
}
