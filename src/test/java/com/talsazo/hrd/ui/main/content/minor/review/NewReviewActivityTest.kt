/*
 * Tests the reviews screen for article 5. The list test seeds the shared reviews and waits for one
 * of them. writeReview seeds the same reviews, optionally with an own-review entry added. It opens
 * the pen dialog, picks four stars, types a comment and taps review, then returns the backend so
 * each test can check what was stored. Without an own review the send adds a second result. With
 * one, the edit replaces the top-level message and the results stay at one.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.main.content.main.course.Courses
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewReviewActivityTest {
    /** "Read all" of an article's reviews lists them. */
    @Test
    fun articleReviewsAreListed() {
        val backend = StartChain.backend(SessionLogin.seed(""""article/5/review": ${Courses.REVIEWS}"""))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { NewReviewActivity.launch(it, 5, "material.article", 0, true, true) }
            assertTrue(StartChain.until { Learner.showsInList(activity, "Clear and practical") })
        } finally {
            backend.stop()
        }
    }

    /** The pen opens the review dialog; a starred comment is posted, or, over the learner's own review, sent as its edit. */
    private fun writeReview(userReview: String): backend.Backend {
        // Splices the extra entry in before the closing brace of the shared reviews JSON. With no
        // text added the JSON is unchanged; added text must begin with a comma.
        val reviews = Courses.REVIEWS.dropLast(1) + userReview + "}"
        val backend = StartChain.backend(SessionLogin.seed(""""article/5/review": $reviews"""))
        SessionLogin.loginWithColours()
        val activity = Learner.started { NewReviewActivity.launch(it, 5, "material.article", 0, true, true) }
        assertTrue(StartChain.until { Learner.showsInList(activity, "Clear and practical") })
        // Scrolls to the top, where the pen sits, before waiting for it to show.
        activity.findViewById<RecyclerView>(R.id.rvItem).scrollToPosition(0)
        assertTrue(StartChain.until { activity.findViewById<View>(R.id.layoutIconPen)?.isShown == true })
        activity.findViewById<View>(R.id.layoutIconPen).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The fourth star gives the score of 4 the tests expect.
        dialog.findViewById<View>(R.id.iconStar4).performClick()
        dialog.findViewById<EditText>(R.id.editComment).setText("Good examples")
        dialog.findViewById<View>(R.id.btnReview).performClick()
        // Returns without waiting; callers poll the backend and stop it.
        return backend
    }

    @Test
    fun newReviewIsPosted() {
        val backend = writeReview("")
        try {
            // The shared reviews hold one result, so a new post makes two, with the new one
            // second.
            assertTrue(StartChain.until { backend.get("article/5/review").asJsonObject.getAsJsonArray("results").size() == 2 })
            val posted = backend.get("article/5/review").asJsonObject.getAsJsonArray("results")[1].asJsonObject
            assertEquals("Good examples", posted.get("message").asString)
            assertEquals(4, posted.get("score").asInt)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun ownReviewIsEdited() {
        val backend = writeReview(""", "user_review": {"message": "Too short", "score": 2, "datetime_update": "2026-11-21T09:00:00Z"}""")
        try {
            // The edit lands on the top-level review body instead of adding a result, so the
            // results stay at one.
            assertTrue(StartChain.until { backend.get("article/5/review").asJsonObject.get("message")?.asString == "Good examples" })
            assertEquals(1, backend.get("article/5/review").asJsonObject.getAsJsonArray("results").size())
        } finally {
            backend.stop()
        }
    }
}
