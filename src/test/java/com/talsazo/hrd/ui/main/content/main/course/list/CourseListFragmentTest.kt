/*
 * Robolectric tests for CourseListFragment hosted through Learner.host. Each test seeds the course
 * route, logs in with colours before creating the fragment, and checks the list text through
 * StartChain.until.
 */
package com.talsazo.hrd.ui.main.content.main.course.list

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CourseListFragmentTest {
    /** The Explore tab's course entry (title, parsed filter, no header) lists the server's courses. */
    @Test
    fun exploreCourseEntryListsTheServersCourses() {
        val backend = StartChain.backend(SessionLogin.seed(""""course": {"results": [
            {"id": 3, "name": "Safe Lifting", "is_review": false, "count_view": 4}]}"""))
        try {
            SessionLogin.loginWithColours()
            // The empty-list test uses the same factory with an empty filter; here the filter map
            // holds one sort entry, and the seeded course name must appear.
            val activity = Learner.host(CourseListFragment.newInstanceWithFilter("course", hashMapOf("sort" to "new"), false, false))
            assertTrue(StartChain.until { activity.shows("Safe Lifting") })
        } finally {
            backend.stop()
        }
    }

    /** With no courses the list says so. */
    @Test
    fun emptyListSaysThereAreNoContents() {
        // An empty results array is what leads the list to show its no_contents text instead of
        // rows.
        val backend = StartChain.backend(SessionLogin.seed(""""course": {"results": []}"""))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.host(CourseListFragment.newInstanceWithFilter("course", hashMapOf(), false, false))
            assertTrue(StartChain.until { activity.shows("no_contents") })
        } finally {
            backend.stop()
        }
    }
}
