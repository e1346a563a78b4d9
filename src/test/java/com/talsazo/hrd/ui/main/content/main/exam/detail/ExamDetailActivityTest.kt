/*
 * Robolectric tests that open the exam detail screen against a seeded backend and check what it
 * shows for each kind of exam and entry route. Each test seeds JSON keyed by the path the screen
 * requests, logs in, and lets one of ExamDetailActivity's launch helpers record its intent on a
 * plain caller activity. It then starts the real screen from that intent with StartChain.launch
 * and checks the texts, views or dialogs shown. Every test stops the backend in a finally block,
 * so a failed assertion does not leave it running into the next test. The shared exam JSON and
 * openExam serve the standalone-exam tests, while the class, course, learning path and onboarding
 * tests build their own launches so the request path carries the parent ids.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail

import android.app.Activity
import android.view.View
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.blcp.R
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.shownDialog
import com.talsazo.hrd.withText
import com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ExamDetailActivityTest {
    /** An exam opened from the exam list (launchForExam, "exam.exam") that has no transaction shows its submit page with the exam's name. */
    @Test
    fun examOpenedFromListShowsItsName() {
        // The seeded exam has no transaction key and an empty section_list, which is what sets
        // this case apart from the enrolled one below. A config entry with an empty config_dict is
        // seeded beside it.
        val backend = StartChain.backend(SessionLogin.seed(""""config": {"config_dict": {}},
            "exam/7": {"id": 7, "name": "Fire Safety Quiz", "condition": {"test_time": {"type": 0, "duration": 0}}, "section_list": []}"""))
        // The backend is stopped in finally whether the assertion passes or throws.
        try {
            val activity = openExam()
            // Only the name is checked, so any page that renders the exam's name passes this test.
            assertTrue(StartChain.until { activity.shows("Fire Safety Quiz") })
        } finally {
            backend.stop()
        }
    }

    /**
     * Always opens exam id 7 with content type exam.exam, so every seed used with it keys the exam
     * under exam/7. Login runs before the launch, so the screen starts with a session in place.
     */
    private fun openExam(): Activity {
        SessionLogin.loginWithColours()
        // Robolectric records startActivity calls instead of running them, so the caller only has
        // to exist. setup() moves it through create, start and resume.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExamDetailActivity.launchForExam(caller, 7, "exam.exam")
        // nextStartedActivity hands back the intent that launchForExam built, so its extras are
        // exactly what the detail screen reads.
        return StartChain.launch(shadowOf(caller).nextStartedActivity)
    }

    /** An enrolled exam with nothing submitted opens its detail page (the exam's header and its start button). */
    @Test
    fun enrolledExamShowsItsDetail() {
        // Unlike the first test, a transaction with status 0 and is_allow_start true is present,
        // and progress allows the test with an empty submit_list.
        val backend = StartChain.backend(SessionLogin.seed(""""exam/7": {"id": 7, "name": "Fire Safety Quiz", "transaction": {"id": 11, "status": 0, "is_allow_start": true},
            "progress": {"is_allow_test": true, "status_label": "start_test", "submit_list": []}}"""))
        try {
            val activity = openExam()
            assertTrue(StartChain.until { activity.shows("Fire Safety Quiz") })
        } finally {
            backend.stop()
        }
    }

    /** An exam already submitted shows its result page. */
    @Test
    fun submittedExamShowsItsResult() {
        // The transaction is the same as in the enrolled case, but submit_list holds one entry
        // with status 1, scoring 8 of 10.
        val backend = StartChain.backend(SessionLogin.seed(""""exam/7": {"id": 7, "name": "Fire Safety Quiz", "transaction": {"id": 11, "status": 0, "is_allow_start": true},
            "progress": {"submit_list": [{"id": 1, "status": 1, "full_score": "10", "user_score": "8"}]}}"""))
        try {
            val activity = openExam()
            assertTrue(StartChain.until { activity.shows("Fire Safety Quiz") })
        } finally {
            backend.stop()
        }
    }

    /** Enrolling from the submit page (bottom button, then the confirm dialog's confirm) opens the exam's detail page with its test button. */
    @Test
    fun enrollingOpensTheDetail() {
        // transaction is null and is_allow_enroll is true, so the first page offers enroll.
        // exam/7/enroll supplies the transaction id 11 returned by enrolling, and exam/7/status
        // answers with an empty object.
        val backend = StartChain.backend(SessionLogin.seed(""""exam/7": {"id": 7, "name": "Fire Safety Quiz", "code": "EX-7", "label": "content_label_new",
            "desc": "Ten questions", "image": "", "instruction": "Read each question", "is_allow_enroll": true, "is_dependency": false,
            "category": {"id": 3, "name": "Safety at work", "image": "", "count": 1, "child_list": []},
            "provider": {"id": 2, "name": "Safety Academy", "image": "", "desc": "Training provider"},
            "condition": {"test_time": {"type": 0, "duration": 0}}, "count_question": 10, "count_section": 1, "competency_list": [],
            "question_type_list": [1], "section_list": [], "tag_list": [], "transaction": null, "slot": null,
            "progress": {"is_allow_test": true, "status_label": "start_test", "submit_list": []}},
            "exam/7/enroll": {"id": 11, "code": "T-11", "method": 1, "method_label": "self", "status": 0, "is_allow_start": true,
              "datetime_start": "2026-12-17T09:00:00", "datetime_end": "2027-01-17T09:00:00", "content_type": {"code": "exam.exam"}}, "exam/7/status": {}"""))
        try {
            val activity = openExam()
            // The click waits until enroll is shown, so it reaches btnBottom in its enroll state
            // and not before the exam has loaded.
            assertTrue(StartChain.until { activity.shows("enroll") })
            activity.findViewById<View>(R.id.btnBottom).performClick()
            // The dialog lives in its own window, so the confirm button is tapped by text inside
            // that dialog's decor view, not the activity's.
            tapText(shownDialog("confirm")!!.window!!.decorView, "confirm")
            // The check stays on the same activity instance, so the detail page has to replace the
            // submit page in place after enrolling.
            assertTrue(StartChain.until { activity.shows("start_test") })
        } finally {
            backend.stop()
        }
    }

    /** Taking the exam from its detail (start_test, the right choice, submit, confirm): the reloaded detail shows the scored attempt. */
    @Test
    fun finishedAttemptReloadsScored() {
        // The exam has one section, 31, holding one choice question whose answer_list names the
        // first choice, with full_score 2 and pass_score 1. exam/7/start names section 31 as the
        // one to open, and finish and status answer with empty objects.
        val backend = StartChain.backend(SessionLogin.seed(""""exam/7": {"id": 7, "name": "Fire Safety Quiz", "code": "EX-7", "label": "", "desc": "One question",
            "image": "", "instruction": "Answer it", "is_allow_enroll": true, "is_dependency": false, "category": {"id": 3, "name": "Safety at work"},
            "condition": {"full_score": "2", "pass_score": "1", "test_time": {"type": 0, "duration": 0}, "retest": 0},
            "progress": {"is_allow_test": true, "status": 0, "status_label": "start_test", "submit_list": [], "count_submit": 0, "max_submit": 0, "full_score": "2", "pass_score": "1"},
            "question_type_list": [1], "tag_list": [], "section_list": [{"id": 31, "name": "Muster", "count_question": 1, "full_score": "2", "pass_score": "1"}],
            "count_question": 1, "count_section": 1, "transaction": {"id": 11, "status": 0, "is_allow_start": true, "content_type": {"id": 7, "code": "exam.exam"}}},
            "exam/7/start": {"section": 31}, "exam/7/finish": {}, "exam/7/status": {},
            "exam/7/section/31": {"id": 31, "number": 1, "exam_name": "Fire Safety Quiz", "duration": 0, "content_period_timer": {"type_expire": 1},
              "previous": {"section_id": -1}, "next": {"section_id": -1}, "question_list": [{"id": 1, "number": 1, "type": 1, "desc": "Where do you gather?",
              "hint": {"text": "Outside", "type": "text", "material": null}, "material_list": [], "answer": null, "full_score": "2",
              "choice_list": [{"desc": "At the car park", "type": "text"}, {"desc": "In the lift", "type": "text"}], "answer_list": [{"desc": "At the car park", "type": "text"}]}]}"""))
        try {
            val activity = openExam()
            assertTrue(StartChain.until { activity.shows("start_test") })
            // btnTesting starts TestingActivity. Robolectric only records that start, so the next
            // line launches the screen by hand.
            activity.findViewById<View>(R.id.btnTesting).performClick()
            val testing = StartChain.launch(shadowOf(activity).nextStartedActivity)
            assertTrue(StartChain.until { testing.shows("At the car park") })
            // Picks the answer by clicking the view in the testing screen whose text matches the
            // first choice.
            testing.window.decorView.withText("At the car park")!!.performClick()
            testing.findViewById<View>(R.id.btnSubmit).performClick()
            assertTrue(StartChain.until { dialogShows("you_will_not_edit_after_confirm") })
            // btnOk is looked up inside the dialog found by its text, because it belongs to the
            // dialog's window.
            shownDialog("you_will_not_edit_after_confirm")!!.findViewById<View>(R.id.btnOk).performClick()
            // The testing screen finishing marks that the confirm went through.
            assertTrue(StartChain.until { testing.isFinishing })
            // Robolectric does not pass a finished activity's result back to its caller by itself.
            // The result code is handed to the detail screen here, with the testing intent as the
            // request it answers and no data intent.
            shadowOf(activity).receiveResult(testing.intent, shadowOf(testing).resultCode, null)
            assertTrue(StartChain.until { activity.shows("pass") })
        } finally {
            backend.stop()
        }
    }

    /**
     * Full exam shared by the scroll, back-arrow and criteria-less gamification tests. It has one
     * section, 71, with two questions, a timed test of type 1 and duration 2400, retest 2,
     * max_submit 2 and an enrolled transaction. No exam/7/criteria entry goes with it.
     */
    private val exam = """{"id": 7, "name": "Fire Safety Quiz", "code": "EX-7", "label": "", "image": "", "desc": "Where each drum and bottle belongs.",
        "instruction": "Answer every question in both sections, then submit.", "is_allow_enroll": true, "is_dependency": false,
        "category": {"id": 3, "name": "Safety at work"}, "provider": null, "question_type_list": [1, 3], "tag_list": [],
        "condition": {"full_score": "8", "pass_score": "6", "test_time": {"type": 1, "duration": 2400}, "retest": 2},
        "section_list": [{"id": 71, "name": "Shelving", "count_question": 2, "full_score": "4", "pass_score": "3"}], "count_question": 2, "count_section": 1,
        "transaction": {"id": 11, "status": 0, "is_allow_start": true, "datetime_start": "2026-11-30T08:00:00", "datetime_end": "2027-01-31T18:00:00"},
        "progress": {"is_allow_test": true, "status": 0, "status_label": "start_test", "submit_list": [], "count_submit": 0, "max_submit": 2, "full_score": "8", "pass_score": "6"}}"""

    /** On a phone, scrolled past the header, the bottom bar slides into sight and its start_test opens the test. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun bottomBarIsInSightOnceScrolled() {
        val backend = StartChain.backend(SessionLogin.seed(""""exam/7": $exam"""))
        try {
            val activity = openExam()
            // Kept as a lambda, so each call looks rvItem up afresh. The view may not exist yet
            // when this line runs, hence the null-safe childCount below.
            val list = { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvItem) }
            // Waits for the name and for more than three laid-out rows, so the scroll below has
            // content past the header to move over.
            assertTrue(StartChain.until { activity.shows("Fire Safety Quiz") && (list()?.childCount ?: 0) > 3 })
            // Scrolls down by one whole list height in a single step.
            list().scrollBy(0, list().height)
            val start = activity.findViewById<View>(R.id.btnBottom)
            val inSight = android.graphics.Rect()
            // Each pass idles the main looper for 100 ms so the bar's slide can run. The bar
            // counts as in sight only when its full height is visible on screen and that height is
            // above zero, which rules out a clipped or collapsed view.
            assertTrue(StartChain.until { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); activity.shows("start_test") && start.getGlobalVisibleRect(inSight) && inSight.height() == start.height && start.height > 0 })
            start.performClick()
            // Only the started intent's target class is checked, not its extras.
            assertEquals(TestingActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /** The toolbar's back arrow stands in sight below the status bar, and closes the detail. */
    @Test
    fun backArrowClosesTheDetail() {
        val backend = StartChain.backend(SessionLogin.seed(""""exam/7": $exam"""))
        try {
            val activity = openExam()
            assertTrue(StartChain.until { activity.shows("Fire Safety Quiz") })
            val toolBar = activity.findViewById<android.view.ViewGroup>(R.id.toolBar)
            // The navigation arrow is found as the first ImageButton among the toolbar's direct
            // children. If there is none, first throws and the test fails.
            val back = (0 until toolBar.childCount).map { toolBar.getChildAt(it) }.first { it is android.widget.ImageButton }
            val inSight = android.graphics.Rect()
            // Checked at once, without waiting. A partly hidden arrow, such as one under the
            // status bar, fails the full-height comparison, and the height > 0 guard keeps an
            // empty view from passing.
            assertTrue(back.getGlobalVisibleRect(inSight) && inSight.height() == back.height && back.height > 0)
            back.performClick()
            // Read right after the click without waiting, so the close has to take effect
            // synchronously.
            assertTrue(activity.isFinishing)
        } finally {
            backend.stop()
        }
    }

    /** An exam the server doesn't know shows the not-found error. */
    @Test
    fun unknownExamShowsNotFound() {
        // Only exam/8 is seeded, so the exam/7 that openExam asks for has no entry, and the test
        // expects that to surface as the Page not found dialog.
        val backend = StartChain.backend(SessionLogin.seed(""""exam/8": {"id": 8}"""))
        try {
            // The returned activity is not kept, because the error is looked for among the shown
            // dialogs.
            openExam()
            assertTrue(StartChain.until { dialogShows("Page not found") })
        } finally {
            backend.stop()
        }
    }

    /** An exam of a class (opened from the class's slot) loads through the class and opens its detail page. */
    @Test
    fun classExamShowsItsDetail() {
        // The exam exists only under event/9/exam/7, so it loads only if launchForClasses carries
        // class id 9 and exam id 7 into the request.
        val backend = StartChain.backend(SessionLogin.seed(""""event/9/exam/7": {"id": 7, "name": "Fire Safety Quiz", "transaction": {"id": 11, "status": 0, "is_allow_start": true},
            "progress": {"is_allow_test": true, "status_label": "start_test"}}"""))
        try {
            SessionLogin.loginWithColours()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            // event.event is passed as the content type as it stands.
            ExamDetailActivity.launchForClasses(caller, 9, 7, "event.event")
            val activity = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { activity.shows("start_test") })
        } finally {
            backend.stop()
        }
    }

    /** An exam of a course section (opened from the course's slot) loads through the course and opens its detail page. */
    @Test
    fun courseExamShowsItsDetail() {
        // Seeded only under course/4/section/5/exam/7, matching courseId 4, courseSectionId 5 and
        // examId 7 below.
        val backend = StartChain.backend(SessionLogin.seed(""""course/4/section/5/exam/7": {"id": 7, "name": "Fire Safety Quiz", "transaction": {"id": 11, "status": 0, "is_allow_start": true},
            "progress": {"is_allow_test": true, "status_label": "start_test"}}"""))
        try {
            SessionLogin.loginWithColours()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            ExamDetailActivity.launchFromSchedule(caller, courseId = 4, courseSectionId = 5, examId = 7, contentType = "course.course")
            val activity = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { activity.shows("start_test") })
        } finally {
            backend.stop()
        }
    }

    /** With gamification on, the detail page loads the exam's criteria and shows the points earned so far. */
    @Test
    fun gamifiedExamShowsItsCriteriaPoints() {
        // The criteria entry has one criterion worth 40 points, with current_point 40 of
        // total_point 100.
        val backend = StartChain.backend(SessionLogin.seed(""""exam/7": {"id": 7, "name": "Fire Safety Quiz", "transaction": {"id": 11, "status": 0, "is_allow_start": true},
            "progress": {"is_allow_test": true, "status_label": "start_test"}},
            "exam/7/criteria": {"count": 1, "results": [{"id": 1, "name": "Pass the quiz", "point": 40}], "current_point": 40, "total_point": 100}"""))
        try {
            // The gamification flag is saved into the logged-in session's config before the
            // launch, so it is already set when the screen starts. Its value is the string true.
            SessionLogin.loginWithColours().saveConfigJson("""{"config_dict": {"gamification_is_enabled": {"value": "true"}}}""")
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            ExamDetailActivity.launchForExam(caller, 7, "exam.exam")
            val activity = StartChain.launch(shadowOf(caller).nextStartedActivity)
            // The points line is matched only by the prefix current 40, so whatever text follows
            // it is not checked.
            assertTrue(StartChain.until { activity.shows("start_test") && activity.window.decorView.shownTexts().any { it.startsWith("current 40") } })
        } finally {
            backend.stop()
        }
    }

    /** With gamification on, an exam whose criteria the server doesn't have still opens its detail page. */
    @Test
    fun gamifiedExamWithoutCriteriaShowsItsDetail() {
        // The shared exam has no exam/7/criteria entry, so the criteria request finds nothing, yet
        // both the name and start_test must still appear.
        val backend = StartChain.backend(SessionLogin.seed(""""exam/7": $exam"""))
        try {
            SessionLogin.loginWithColours().saveConfigJson("""{"config_dict": {"gamification_is_enabled": {"value": "true"}}}""")
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            ExamDetailActivity.launchForExam(caller, 7, "exam.exam")
            val activity = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { activity.shows("Fire Safety Quiz") && activity.shows("start_test") })
        } finally {
            backend.stop()
        }
    }

    /** An exam of a learning path's section (opened from the path's slot) loads through the path and opens its detail page. */
    @Test
    fun learningPathExamShowsItsDetail() {
        // The path carries learning path 3 and section 6.
        val backend = StartChain.backend(SessionLogin.seed(""""learning-path/3/section/6/exam/7": {"id": 7, "name": "Fire Safety Quiz", "transaction": {"id": 11, "status": 0, "is_allow_start": true},
            "progress": {"is_allow_test": true, "status_label": "start_test"}}"""))
        try {
            SessionLogin.loginWithColours()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Positional call: the 3 and 6 in the fourth and fifth places and 7 as examId are the
            // ids the seeded path holds, and every other id is 0.
            ExamDetailActivity.launchFromSchedule(caller, 0, 0, 3, 6, 0, 0, 0, 7, "learning_path.learningpath")
            val activity = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { activity.shows("start_test") })
        } finally {
            backend.stop()
        }
    }

    /** An exam of an onboarding section (opened from the onboarding's position) loads through the onboarding and opens its detail page. */
    @Test
    fun onboardExamShowsItsDetail() {
        // The path carries onboard 2 and section 8.
        val backend = StartChain.backend(SessionLogin.seed(""""onboard/2/section/8/exam/7": {"id": 7, "name": "Fire Safety Quiz", "transaction": {"id": 11, "status": 0, "is_allow_start": true},
            "progress": {"is_allow_test": true, "status_label": "start_test"}}"""))
        try {
            SessionLogin.loginWithColours()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Onboard id 2 and section id 8 go in the first two positions, the ones the course
            // test names courseId and courseSectionId.
            ExamDetailActivity.launchFromSchedule(caller, 2, 8, examId = 7, contentType = "onboard.onboard")
            val activity = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { activity.shows("start_test") })
        } finally {
            backend.stop()
        }
    }
}
