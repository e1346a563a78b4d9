package com.talsazo.hrd.ui.main.content.minor.review

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.course.Courses
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the reviews stand below the score header, between the toolbar and the bottom bar
class ReviewActivityTest {
    // the pen shows for a course without a transaction whose review is not yet submitted
    private val notEnrolled = Courses.COURSE.replace(""""transaction": {"id": 9, "status": 0, "is_allow_start": true},""", "")

    /** "See all" of a course's reviews lists them. */
    @Test
    fun courseReviewsAreListed() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": ${Courses.COURSE}, "course/3/review": ${Courses.REVIEWS}"""))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { ReviewActivity.start(it, Courses.course(), 0, 0, 0, 0, 0) }
            assertTrue(StartChain.until { activity.shows("Clear and practical") })
        } finally {
            backend.stop()
        }
    }

    private fun openReviewDialog(): ReviewActivity {
        SessionLogin.loginWithColours()
        val activity = Learner.started { ReviewActivity.start(it, Courses.course(notEnrolled), 0, 0, 0, 0, 0) } as ReviewActivity
        assertTrue(StartChain.until { activity.shows("Clear and practical") })
        shadowOf(activity).clickMenuItem(R.id.menu_pen)
        return activity
    }

    /** The pen opens the review dialog; a rated comment is posted to the course's reviews, which then list it under the poster's name and count it in their score. */
    @Test
    fun ratedReviewIsPosted() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": $notEnrolled, "course/3/review": ${Courses.REVIEWS}"""))
        try {
            val activity = openReviewDialog()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
            dialog.findViewById<EditText>(R.id.edtComment).setText("Useful refresher")
            dialog.findViewById<View>(R.id.btnConfirm).performClick()
            assertTrue(StartChain.until { backend.get("course/3/review").asJsonObject.getAsJsonArray("results").size() == 2 })
            val posted = backend.get("course/3/review").asJsonObject.getAsJsonArray("results")[1].asJsonObject
            assertEquals("Useful refresher", posted.get("message").asString)
            assertEquals(4, posted.get("score").asInt)
            assertTrue(StartChain.until { Learner.showsInList(activity, "Useful refresher") && Learner.showsInList(activity, "Lena  Learner") })
            assertTrue(StartChain.until { activity.findViewById<TextView>(R.id.txScore).text == "4.5" && activity.findViewById<TextView>(R.id.value_4).text == "1" })
        } finally {
            backend.stop()
        }
    }

    /** Without a star the review is not sent and the dialog stays open. */
    @Test
    fun reviewWithoutARatingIsNotSent() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": $notEnrolled, "course/3/review": ${Courses.REVIEWS}"""))
        try {
            openReviewDialog()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.edtComment).setText("Useful refresher")
            dialog.findViewById<View>(R.id.btnConfirm).performClick()
            StartChain.until { StartChain.answered() }
            assertTrue(dialog.isShowing)
            assertEquals(1, backend.get("course/3/review").asJsonObject.getAsJsonArray("results").size())
        } finally {
            backend.stop()
        }
    }
}
