package com.talsazo.hrd.ui.main.content.minor.review

import com.talsazo.hrd.SessionLogin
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
            Learner.login()
            val activity = Learner.started { NewReviewActivity.launch(it, 5, "material.article", 0, true, true) }
            assertTrue(StartChain.until { Learner.showsInList(activity, "Clear and practical") })
        } finally {
            backend.stop()
        }
    }
}
