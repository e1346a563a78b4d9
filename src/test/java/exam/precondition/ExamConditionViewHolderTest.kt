/*
 * Parses an exam's condition from JSON with Gson, binds it into the condition row layout and reads
 * the shown texts back. The view holder fills the view as it is built, so the test keeps only the
 * view. One test gives zero for each limit and expects words in place of the numbers. The other
 * gives set limits and expects them shown as numbers.
 */
package exam.precondition

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.talsazo.blcp.R
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.dataManagerWith
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric

/** The exam detail's condition row: scores, time limit and test rounds as the exam sets them. */
@RunWith(RobolectricTestRunner::class)
class ExamConditionViewHolderTest {
    /**
     * JUnit makes a new instance per test, so each test gets freshly cleared preferences with no
     * config and an empty dictionary.
     */
    private val dataManager = dataManagerWith()

    private fun bind(condition: String): View {
        // A set-up AppCompatActivity supplies the themed context the layout is inflated with.
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = LayoutInflater.from(context).inflate(R.layout.vh_exam_pre_condition, null)
        // The JSON is wrapped as the exam's "condition" field; nothing else of the exam is set.
        ExamConditionViewHolder(context, view, dataManager, Gson().fromJson("""{"condition":$condition}""", Exam::class.java))
        return view
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun zeroLimitsReadAsUnlimitedAndAZeroPassScoreAsAlwaysPass() {
        // A pass score of 0, a duration of 0 and 0 retests each expect a word, while the full
        // score of 10 stays a number.
        val view = bind("""{"full_score":"10","pass_score":"0","test_time":{"type":0,"duration":0},"retest":0}""")
        assertEquals("10", view.text(R.id.vhExamConditionFullScore))
        assertEquals("always_pass", view.text(R.id.vhExamConditionPassScore))
        assertEquals("unlimited", view.text(R.id.vhExamConditionDuration))
        assertEquals("unlimited", view.text(R.id.vhExamConditionTestRound))
    }

    @Test
    fun setLimitsAreShownAsGiven() {
        val view = bind("""{"full_score":"10","pass_score":"6","test_time":{"type":1,"duration":90.5},"retest":2}""")
        assertEquals("6", view.text(R.id.vhExamConditionPassScore))
        // A duration of 90.5 is expected to read the same as 90 formatted by DateUtils2, so the
        // fraction is dropped before formatting.
        assertEquals(DateUtils2.formatDurationText(dataManager, 90, false), view.text(R.id.vhExamConditionDuration))
        assertEquals("2", view.text(R.id.vhExamConditionTestRound))
    }
}
