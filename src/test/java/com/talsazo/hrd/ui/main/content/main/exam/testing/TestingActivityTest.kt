/*
 * Robolectric tests of the testing screen, where a user answers a section's questions, moves
 * between questions and sections, reads hints and submits. Most tests seed the start, section 31,
 * check, finish and status entries through seed and open the screen with startTest. They then
 * drive it with clicks and read back with backend.get what was sent to exam/7/section/31/submit.
 * Submitting follows one order: answer, btnSubmit, the confirm dialog's btnOk, then wait for the
 * activity to finish before reading the submission. The review test opens a past submission
 * through startExamActivity, and the section tests replace entries with backend.put before
 * starting.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing

import android.app.Activity
import backend.Backend
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.shownDialog
import com.talsazo.hrd.shows
import com.talsazo.hrd.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs under Robolectric, and the tests share nothing but the fixed exam and question JSON.
 */
@RunWith(RobolectricTestRunner::class)
class TestingActivityTest {
    /**
     * Parsed with Gson into an Exam for the launch helpers. The section to open is not in this
     * JSON, because the seeded exam/7/start answer names section 31.
     */
    private val exam = """{"id": 7, "name": "Fire Safety Quiz", "transaction": {"id": 11, "status": 0, "is_allow_start": true},
        "condition": {"test_time": {"type": 0, "duration": 0}}, "progress": {"is_allow_test": true}}"""

    /** The exam's only section, 31, holds these questions (JSON array members); check, finish and status answer 200. */
    private fun seed(questions: String, timer: String = "") = SessionLogin.seed(""""exam/7/start": {"section": 31},
        "exam/7/section/31": {"id": 31, "number": 1, "exam_name": "Fire Safety Quiz", "question_list": [$questions],
            "previous": {"section_id": -1}, "next": {"section_id": -1}$timer},
        "exam/7/check": {}, "exam/7/finish": {}, "exam/7/status": {}""")

    /**
     * A type 1 question with two text choices and the hint Outside. Tests rely on At the car park
     * being a choice label and on Outside being swapped out with replace.
     */
    private val choiceQuestion = """{"id": 1, "number": 1, "type": 1, "desc": "Where do you gather?", "hint": {"text": "Outside"},
        "choice_list": [{"desc": "At the car park", "type": "text"}, {"desc": "In the lift", "type": "text"}]}"""

    /** Starts the test the way the exam detail's start button does. */
    private fun startTest(): Activity {
        SessionLogin.loginWithColours()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Eight zeros fill the numeric ids after the exam, exam.exam is the content type, and the
        // last argument is 0, where the review launch passes 1.
        TestingActivity.startNonExamActivity(caller, Gson().fromJson(exam, Exam::class.java), 0, 0, 0, 0, 0, 0, 0, 0, "exam.exam", 0)
        return StartChain.launch(shadowOf(caller).nextStartedActivity)
    }

    @Test
    fun startingTheExamShowsItsFirstQuestion() {
        val backend = StartChain.backend(seed(choiceQuestion))
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("At the car park") })
        } finally {
            backend.stop()
        }
    }

    /** Submitting the last section sends the chosen answer, and once the exam is finished the screen closes with RESULT_OK. */
    @Test
    fun submittingTheLastSectionSendsTheAnswerAndCloses() {
        val backend = StartChain.backend(seed(choiceQuestion))
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("At the car park") })
            // Chooses the answer by clicking the view whose text matches the choice.
            a.window.decorView.withText("At the car park")!!.performClick()
            a.findViewById<View>(R.id.btnSubmit).performClick()
            assertTrue(StartChain.until { dialogShows("you_will_not_edit_after_confirm") })
            shownDialog("you_will_not_edit_after_confirm")!!.findViewById<View>(R.id.btnOk).performClick()
            assertTrue(StartChain.until { a.isFinishing })
            // The result code is read from the shadow, since the activity set it before finishing.
            assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
            // answer_list in the sent JSON is an object keyed by question id as text, here 1, with
            // the chosen choice's text as its value.
            assertEquals("At the car park", backend.get("exam/7/section/31/submit").asJsonObject["answer_list"].asJsonObject["1"].asString)
        } finally {
            backend.stop()
        }
    }

    /** Submitting a section with its question left unanswered: the server's check lists it and the app warns before finishing. */
    @Test
    fun unansweredQuestionIsListedBeforeTheSubmit() {
        val backend = StartChain.backend(seed(choiceQuestion))
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("At the car park") })
            // No choice is clicked first, so question 1 is still unanswered when submit is
            // pressed.
            a.findViewById<View>(R.id.btnSubmit).performClick()
            assertTrue(StartChain.until { dialogShows("you_havent_answered_these_question") })
            // The screen staying open shows the warning halted the submit instead of finishing.
            assertFalse(a.isFinishing)
        } finally {
            backend.stop()
        }
    }

    /** A matching question opens in ExamHintFragment with its items; its hint button shows the question's hint. */
    @Test
    fun matchingQuestionShowsItsItemsAndItsHint() {
        // For type 2, choice_list is an object with question_group and answer_group rather than
        // the array used by type 1.
        val backend = StartChain.backend(seed("""{"id": 2, "number": 1, "type": 2, "desc": "Match the extinguisher", "hint": {"text": "Think of the label"},
            "choice_list": {"question_group": [{"desc": "Water"}], "answer_group": [{"desc": "Paper fires"}]}}"""))
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("Water") })
            a.findViewById<View>(R.id.btnShowHint).performClick()
            assertTrue(StartChain.until { a.shows("Think of the label") })
        } finally {
            backend.stop()
        }
    }

    /** Leaving after an answer asks first; confirming closes the screen without sending the answer. */
    @Test
    fun leavingAnAnsweredSectionAsksFirst() {
        val backend = StartChain.backend(seed(choiceQuestion))
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("At the car park") })
            a.window.decorView.withText("At the car park")!!.performClick()
            // onBackPressed is called directly, and the screen must stay open until the dialog is
            // answered.
            a.onBackPressed()
            assertFalse(a.isFinishing)
            // The leave dialog is found with getLatestDialog and confirmed by clicking its
            // rlSubmit view, not by text.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.rlSubmit).performClick()
            assertTrue(StartChain.until { a.isFinishing })
            // A null submit entry shows that nothing was sent on leaving.
            assertNull(backend.get("exam/7/section/31/submit"))
        } finally {
            backend.stop()
        }
    }

    /** A timed section counts down; when the time is up and the warning is accepted, the answer is sent and the exam finished. */
    @Test
    fun timeUpSendsTheSection() {
        // Adds duration 2 and a content_period_timer with type_expire 2 to section 31, starting
        // with a comma as seed requires.
        val backend = StartChain.backend(seed(choiceQuestion, """, "duration": 2, "content_period_timer": {"type_expire": 2}"""))
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("At the car park") })
            // The countdown label must already be shown once the first question appears.
            assertTrue(a.findViewById<View>(R.id.tvTimeLeft).isShown)
            // The answer is picked before the time runs out, so the submission sent at time-up can
            // be checked for it.
            a.window.decorView.withText("At the car park")!!.performClick()
            assertTrue(StartChain.until { dialogShows("time_up") })
            shownDialog("time_up")!!.findViewById<View>(R.id.btnOk).performClick()
            assertTrue(StartChain.until { a.isFinishing })
            assertEquals("At the car park", backend.get("exam/7/section/31/submit").asJsonObject["answer_list"].asJsonObject["1"].asString)
        } finally {
            backend.stop()
        }
    }

    /** A submission opened from the result page shows the answered section in review mode, with its answer description. */
    @Test
    fun submissionOpensInReviewWithItsAnswerDescription() {
        val backend = StartChain.backend(SessionLogin.seed(""""exam/7/section/31/answer/1": {"id": 31, "number": 1, "exam_name": "Fire Safety Quiz",
            "previous": {"section_id": -1}, "next": {"section_id": -1}, "question_list": [{"id": 1, "number": 1, "type": 1,
            "desc": "Where do you gather?", "answer": "At the car park", "desc_answer": {"type": "text", "text": "The car park is the muster point"},
            "choice_list": [{"desc": "At the car park", "type": "text"}, {"desc": "In the lift", "type": "text"}]}]}"""))
        try {
            SessionLogin.loginWithColours()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Section 31 and 1 point at exam/7/section/31/answer/1, the only entry seeded, and the
            // last argument is 1 where startTest passes 0.
            TestingActivity.startExamActivity(caller, Gson().fromJson(exam, Exam::class.java), 31, 1, 0, 0, 0, 0, 0, 0, 0, 0, "exam.exam", 1)
            val a = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { a.shows("At the car park") })
            // In review the hint button shows the question's desc_answer text, which the next
            // check waits for.
            a.findViewById<View>(R.id.btnShowHint).performClick()
            assertTrue(StartChain.until { a.shows("The car park is the muster point") })
        } finally {
            backend.stop()
        }
    }

    /** A start the server refuses (no such exam to start) shows the not-found error instead of a section. */
    @Test
    fun refusedStartShowsTheError() {
        // Only exam/8 is seeded, so starting exam 7 finds no exam/7/start entry.
        val backend = StartChain.backend(SessionLogin.seed(""""exam/8": {"id": 8}"""))
        try {
            val a = startTest()
            assertTrue(StartChain.until { dialogShows("Page not found") })
            // Checked once right after the error, so no section with the exam's name may have been
            // drawn by then.
            assertFalse(a.shows("Fire Safety Quiz"))
        } finally {
            backend.stop()
        }
    }

    /** The next-section arrow sends the section's answers and opens the next section. */
    @Test
    fun nextSectionSendsTheAnswersAndOpensIt() {
        val backend = StartChain.backend(seed(choiceQuestion))
        // backend.put replaces the seeded section 31 so its next points to 32, and the next call
        // adds section 32, whose previous points back to 31.
        backend.put("exam/7/section/31", """{"id": 31, "number": 1, "exam_name": "Fire Safety Quiz", "question_list": [$choiceQuestion],
            "previous": {"section_id": -1}, "next": {"section_id": 32}}""")
        backend.put("exam/7/section/32", """{"id": 32, "number": 2, "exam_name": "Fire Safety Quiz", "previous": {"section_id": 31}, "next": {"section_id": -1},
            "question_list": [{"id": 3, "number": 1, "type": 1, "desc": "Who calls the brigade?", "hint": {"text": ""},
            "choice_list": [{"desc": "The warden", "type": "text"}]}]}""")
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("At the car park") })
            a.window.decorView.withText("At the car park")!!.performClick()
            // The next-section arrow has to be shown on a section whose next id is 32.
            assertTrue(a.findViewById<View>(R.id.imageSectionRight).isShown)
            a.findViewById<View>(R.id.imageSectionRight).performClick()
            assertTrue(StartChain.until { a.shows("The warden") })
            // Section 31's answer is sent when moving on, with no final submit pressed.
            assertEquals("At the car park", backend.get("exam/7/section/31/submit").asJsonObject["answer_list"].asJsonObject["1"].asString)
        } finally {
            backend.stop()
        }
    }

    /** A hint left open on a section is closed when the next-section arrow opens the next section. */
    @Test
    fun nextSectionClosesTheOpenHint() {
        // replace swaps the hint Outside for Keep the load low, both in seed and in the section 31
        // put below, so the opened hint can be recognised.
        val backend = StartChain.backend(seed(choiceQuestion.replace("Outside", "Keep the load low")))
        backend.put("exam/7/section/31", """{"id": 31, "number": 1, "exam_name": "Fire Safety Quiz", "question_list": [${choiceQuestion.replace("Outside", "Keep the load low")}],
            "previous": {"section_id": -1}, "next": {"section_id": 32}}""")
        backend.put("exam/7/section/32", """{"id": 32, "number": 2, "exam_name": "Fire Safety Quiz", "previous": {"section_id": 31}, "next": {"section_id": -1},
            "question_list": [{"id": 3, "number": 1, "type": 1, "desc": "Who calls the brigade?", "hint": {"text": "Ask the warden"},
            "choice_list": [{"desc": "The warden", "type": "text"}]}]}""")
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("At the car park") })
            a.findViewById<View>(R.id.btnShowHint).performClick()
            // imgClose being shown marks the hint panel as open.
            assertTrue(StartChain.until { a.shows("Keep the load low") && a.findViewById<View>(R.id.imgClose).isShown })
            a.window.decorView.withText("At the car park")!!.performClick()
            a.findViewById<View>(R.id.imageSectionRight).performClick()
            assertTrue(StartChain.until { a.shows("The warden") })
            // Checked only after section 32 appears, so the panel must have closed during the
            // move.
            assertFalse(a.findViewById<View>(R.id.imgClose).isShown)
        } finally {
            backend.stop()
        }
    }

    /** Stepping back from the second question shows the first question's number again. */
    @Test
    fun previousQuestionShowsItsNumber() {
        // Adds question 2 after choiceQuestion, joined by the leading comma, so the section holds
        // two questions.
        val backend = StartChain.backend(seed(choiceQuestion + """, {"id": 2, "number": 2, "type": 1, "desc": "Who calls the brigade?", "hint": {"text": ""},
            "choice_list": [{"desc": "The warden", "type": "text"}]}"""))
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("At the car park") })
            // imageArrowRight and imageArrowLeft move between questions inside the section, unlike
            // imageSectionRight, which changes section.
            a.findViewById<View>(R.id.imageArrowRight).performClick()
            assertTrue(StartChain.until { a.shows("The warden") })
            a.findViewById<View>(R.id.imageArrowLeft).performClick()
            // txtNumber shows position over total, so after going back from question 2 of 2 it
            // reads 1 / 2.
            assertTrue(StartChain.until { a.findViewById<TextView>(R.id.txtNumber).text.toString() == "1 / 2" })
        } finally {
            backend.stop()
        }
    }

    /** Types this answer into the question's field (its id as the holder binds it), submits the section and tells what was sent for question 1. */
    private fun typeAndSubmit(a: Activity, field: Int, answer: String, backend: Backend): String {
        // setText fills the field directly. In these tests field is edtAnswer for number and
        // fill-in questions and etAnswer for description questions.
        a.findViewById<EditText>(field).setText(answer)
        a.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(StartChain.until { dialogShows("you_will_not_edit_after_confirm") })
        shownDialog("you_will_not_edit_after_confirm")!!.findViewById<View>(R.id.btnOk).performClick()
        assertTrue(StartChain.until { a.isFinishing })
        // Only question 1's entry is read, so each caller seeds its question with id 1.
        return backend.get("exam/7/section/31/submit").asJsonObject["answer_list"].asJsonObject["1"].asString
    }

    /** A number question (type 3) shows its text; the typed number is what gets sent. */
    @Test
    fun numberQuestionSendsTheTypedNumber() {
        val backend = StartChain.backend(seed("""{"id": 1, "number": 1, "type": 3, "desc": "How many exits are there?", "hint": {"text": ""}}"""))
        try {
            val a = startTest()
            // The question text appears prefixed with its number and a colon, as 1 : followed by
            // desc.
            assertTrue(StartChain.until { a.shows("1 : How many exits are there?") })
            assertEquals("4", typeAndSubmit(a, R.id.edtAnswer, "4", backend))
        } finally {
            backend.stop()
        }
    }

    /** A fill-in question (type 6) shows its text and its word choices; the typed answer is what gets sent. */
    @Test
    fun fillInQuestionSendsTheTypedAnswer() {
        val backend = StartChain.backend(seed("""{"id": 1, "number": 1, "type": 6, "desc": "Fire doors must stay ...", "hint": {"text": ""},
            "choice_list": [{"desc": "closed", "type": "text"}, {"desc": "open", "type": "text"}]}"""))
        try {
            val a = startTest()
            // The word choices are only checked as shown, never clicked, and the answer is typed
            // into edtAnswer instead.
            assertTrue(StartChain.until { a.shows("1 : Fire doors must stay ...") && a.shows("closed") })
            assertEquals("closed", typeAndSubmit(a, R.id.edtAnswer, "closed", backend))
        } finally {
            backend.stop()
        }
    }

    /** A description question (any other type) shows its text; the typed answer is what gets sent. */
    @Test
    fun descriptionQuestionSendsTheTypedAnswer() {
        // Type 4 takes the description path, which uses the etAnswer field rather than edtAnswer.
        val backend = StartChain.backend(seed("""{"id": 1, "number": 1, "type": 4, "desc": "Describe the evacuation route", "hint": {"text": ""}}"""))
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("1 : Describe the evacuation route") })
            assertEquals("Down the east stairs", typeAndSubmit(a, R.id.etAnswer, "Down the east stairs", backend))
        } finally {
            backend.stop()
        }
    }
}
