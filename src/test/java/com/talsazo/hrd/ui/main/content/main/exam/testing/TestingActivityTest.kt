package com.talsazo.hrd.ui.main.content.main.exam.testing

import android.app.Activity
import com.google.gson.Gson
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.exam.ThemedLogin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestingActivityTest {
    private val exam = """{"id": 7, "name": "Fire Safety Quiz", "transaction": {"id": 11, "status": 0, "is_allow_start": true},
        "condition": {"test_time": {"type": 0, "duration": 0}}, "progress": {"is_allow_test": true}}"""

    /** The exam's section 31 holds these questions (JSON array members). */
    private fun seed(questions: String) = SessionLogin.seed(""""exam/7/start": {"section": 31},
        "exam/7/section/31": {"id": 31, "number": 1, "exam_name": "Fire Safety Quiz", "question_list": [$questions]}""")

    /** Starts the test the way the exam detail's start button does. */
    private fun startTest(): Activity {
        ThemedLogin.login()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestingActivity.startNonExamActivity(caller, Gson().fromJson(exam, Exam::class.java), 0, 0, 0, 0, 0, 0, 0, 0, "exam.exam", 0)
        return StartChain.launch(shadowOf(caller).nextStartedActivity)
    }

    @Test
    fun startingTheExamShowsItsFirstQuestion() {
        val backend = StartChain.backend(seed("""{"id": 1, "number": 1, "type": 1, "desc": "Where do you gather?", "hint": {"text": "Outside"},
            "choice_list": [{"desc": "At the car park", "type": "text"}, {"desc": "In the lift", "type": "text"}]}"""))
        try {
            val a = startTest()
            assertTrue(StartChain.until { a.shows("At the car park") })
        } finally {
            backend.stop()
        }
    }
}
