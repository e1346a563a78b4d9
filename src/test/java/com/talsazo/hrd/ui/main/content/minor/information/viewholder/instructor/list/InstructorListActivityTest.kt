/*
 * Robolectric test of InstructorListActivity. It logs in against a backend holding only a bare
 * course/3 and starts the list with three Instructor objects passed to start. It then polls until
 * the first and the last of the three names are shown.
 */
package com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstructorListActivityTest {
    /** "See all" of an item's instructors lists every instructor handed over. */
    @Test
    fun listsTheInstructorsOfTheItem() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": {"id": 3}"""))
        try {
            SessionLogin.loginWithColours()
            // The instructors come in through start, not from the backend. The null second
            // argument is passed as it stands for each one.
            val instructors = arrayListOf(Instructor(1, null, "Ivan Petrov", "Trainer"), Instructor(2, null, "Mia Chen", "Coach"),
                Instructor(3, null, "Omar Haddad", "Nurse"))
            val activity = Learner.started { InstructorListActivity.start(it, instructors) }
            // Checking the first and third names shows the list reached its end and is not cut
            // after one row.
            assertTrue(StartChain.until { activity.shows("Ivan Petrov") && activity.shows("Omar Haddad") })
        } finally {
            backend.stop()
        }
    }
}
