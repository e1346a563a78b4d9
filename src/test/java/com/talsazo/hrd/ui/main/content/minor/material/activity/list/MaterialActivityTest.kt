/*
 * Checks that the material list opened for course 3 shows its sections' materials. The backend is
 * seeded with the course and its sections, the learner logs in, the screen is started through the
 * learner helper, and its list is polled until a seeded material title appears.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.list

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.main.content.main.course.Courses
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaterialActivityTest {
    /** "See all" of an enrolled course's curriculum lists its sections with their materials. */
    @Test
    fun courseMaterialsAreListedBySection() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": ${Courses.COURSE}, "course/3/section": ${Courses.SECTIONS}"""))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { MaterialActivity.startForCourse(it, Courses.course(), 0, 0, 0, 0, 0, true) }
            assertTrue(StartChain.until { Learner.showsInList(activity, "Posture video") })
        } finally {
            backend.stop()
        }
    }
}
