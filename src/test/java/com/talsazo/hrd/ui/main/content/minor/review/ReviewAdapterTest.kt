/*
 * Tests the course reviews adapter by binding it into a real RecyclerView inside a Robolectric
 * activity and reading the rows it produced. Each test builds a fresh adapter from one fixed score
 * and a list of reviews, then sets a display mode and lays the list out at a fixed size so rows
 * get bound. Row 0 is the score header, and later rows are reviews, or a loading row where the
 * list holds null. The DataManager's colour config and dictionary entry are saved when the test
 * instance is built, before any row is bound.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.remote.ServicesFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The course reviews list (ReviewActivity's adapter): the score header, then the reviews. */
@RunWith(RobolectricTestRunner::class)
class ReviewAdapterTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val prefs = activity.getSharedPreferences("review-test", Context.MODE_PRIVATE)
    /**
     * Built over the test's own "review-test" preferences. The expected header label "3 reviews"
     * pairs the count 3 with the second form of the saved "reviews" entry.
     */
    private val dataManager = DataManager(ServicesFactory.provideServices(activity, prefs), SharedPrefsHelper(prefs)).apply {
        saveConfigJson("""{"config_dict":{"primary_color":{"value":"#123456"}}}""")
        saveDict("""{"reviews":"review | reviews"}""")
    }
    /**
     * The header expects this average shown to one decimal and this count of 3 in its label.
     */
    private val score = ReviewScore(count = 3, count_5 = 2, count_4 = 1, score = 4.7f)

    /**
     * Every review has last name "L" and score 5. The expected name "Ann  L" shows first and last
     * name joined by two spaces.
     */
    private fun review(first: String, message: String) =
        ReviewMessage(ReviewMessage.Account(null, first, "L"), message, 5, "2024-01-02T10:00:00")

    /**
     * The adapter is initialized, then given its mode, then attached. Measuring and laying out at
     * an exact 1080 by 5000 pixels binds every row without waiting for a frame, and is tall enough
     * for all of them to fit.
     */
    private fun rows(mode: Int, reviews: ArrayList<ReviewMessage?>): RecyclerView {
        val adapter = ReviewAdapter()
        adapter.initialize(activity, dataManager, score, reviews)
        adapter.setDisplayMode(mode)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return list
    }

    /**
     * Only for rows that hold the id: a missing view gives null, and reading its text throws.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextViewCustom>(id).text.toString()

    @Test
    fun shortModeShowsTheScoreAndTheFirstTwoReviews() {
        val list = rows(2, arrayListOf(review("Ann", "Clear"), review("Bo", "Long"), review("Cy", "Fine")))

        // With mode 2 and three reviews there are three items: the header plus the first two
        // reviews, so "Cy" is never bound.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(3, list.childCount)
        // Formatted in the test's own default locale rather than written as "4.7", so the check
        // holds whatever decimal separator that locale uses.
        assertEquals("%.1f".format(4.7f), text(list.getChildAt(0), R.id.txScore))
        assertEquals("3 reviews", text(list.getChildAt(0), R.id.grades_label))
        assertEquals("Ann  L", text(list.getChildAt(1), R.id.txUserName))
        assertEquals("Long", text(list.getChildAt(2), R.id.txMessage))
    }

    @Test
    fun aNullEntryIsTheLoadingRow() {
        // With mode 999 both entries are kept, making three rows with the header. The null entry,
        // second in the list, becomes child 2.
        val list = rows(999, arrayListOf(review("Ann", "Clear"), null))

        assertEquals(3, list.childCount)
        assertNotNull(list.getChildAt(2).findViewById(R.id.progressBar))
    }
}
