/*
 * Robolectric test of InformationActivity for a course. It seeds course/3 with its reviews from
 * Courses, logs in, and launches the screen through Learner.started with the course from
 * Courses.course(). It then polls until a review text appears.
 */
package com.talsazo.hrd.ui.main.content.minor.information

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.course.Courses
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InformationActivityTest {
    /** The information row of an enrolled course opens the course information with its reviews. */
    @Test
    fun courseInformationShowsItsReviews() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": ${Courses.COURSE}, "course/3/review": ${Courses.REVIEWS}"""))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { InformationActivity.launchCourse(it, Courses.course(), 0, 0, 0, 0, 0) }
            // showsInList looks inside the activity's list, where the reviews are rendered, rather
            // than at plain screen text.
            assertTrue(StartChain.until { Learner.showsInList(activity, "Clear and practical") })
        } finally {
            backend.stop()
        }
    }
}
