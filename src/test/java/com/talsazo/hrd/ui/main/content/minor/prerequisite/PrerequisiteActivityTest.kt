package com.talsazo.hrd.ui.main.content.minor.prerequisite

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.course.Learner
import com.talsazo.hrd.dialogShows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrerequisiteActivityTest {
    /** The prerequisites of a course list what must be done first. */
    @Test
    fun coursePrerequisitesAreListed() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3/dependency": [
            {"content": {"id": 2, "name": "Manual Handling 101", "content_type": {"code": "course.course"}}, "content_type": {"code": "course.course"}}]"""))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { PrerequisiteActivity.startForContent(it, 3, "course.course") }
            assertTrue(StartChain.until { activity.shows("Manual Handling 101") })
        } finally {
            backend.stop()
        }
    }

    /** A prerequisite request the server refuses shows its error. */
    @Test
    fun refusedRequestShowsTheError() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": {"id": 3}"""))
        try {
            SessionLogin.loginWithColours()
            Learner.started { PrerequisiteActivity.startForContent(it, 3, "course.course") }
            assertTrue(StartChain.until { dialogShows("Page not found") })
        } finally {
            backend.stop()
        }
    }
}
