/*
 * Robolectric tests for the instructor screens: the list (opened from Explore or as a search), the
 * detail page and the profile. The seed answers for instructor 6 only, so starting the detail or
 * profile with 7 drives the not-found path. Each test logs in through CatalogHost, opens a screen,
 * asserts on shown text, dialogs or started intents, and stops the seeded backend in finally. The
 * search test swaps a backend answer mid-test and hands the filter screen's result back to the
 * host by hand, so a change in the list proves a reload.
 */
package com.talsazo.hrd.ui.main.instructor

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity
import android.view.View
import com.talsazo.blcp.R
import android.content.Intent
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.talsazo.hrd.dialogShows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstructorTest {
    /**
     * Three entries: a one-row list, the detail of id 6 with the contact and overview the profile
     * shows, and that instructor's content types.
     */
    private val seed = SessionLogin.seed(""""instructor": {"results": [{"id": 6, "name": "Ina Teach", "position": "Trainer"}]},
        "instructor/6": {"name": "Ina Teach", "position": "Trainer", "contact": "ina@example.org", "overview": "Ten years of safety training"},
        "instructor/6/content-type": [{"id": 1, "name": "Course", "code": "course.course", "count": 1, "type": 0}]""")

    /** The instructor list Explore pushes shows the server's instructors. */
    @Test
    fun instructorListShowsTheInstructors() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            // Opened without Main, using the list fragment's explore variant directly.
            val activity = CatalogHost.show(InstructorListFragment.newInstance(0, "explore.explore", true))
            assertTrue(StartChain.until { activity.shows("Ina Teach") })
        } finally {
            backend.stop()
        }
    }

    /** Explore's Instructors tile opens the list: its toolbar shows the filter, and an instructor's name opens the instructor. */
    @Test
    fun exploreInstructorListFilterShowsAndRowIsTapped() {
        // The seed's last two characters are replaced by two more entries followed by the closing
        // braces. This adds an Explore tile whose code is "instructor" and a content-request
        // status entry.
        val backend = StartChain.backend(seed.dropLast(2) + """, "content-request/status": {"count_inquiry": 0},
            "home/mobile/v3/explore": [{"app": "classification", "content_list": [], "date": "", "count": 1,
              "result": [{"id": 2, "name": "Instructors", "title": "Instructors", "filter": "", "code": "instructor", "count": 1, "count_new": 0, "image": ""}]}]}}""")
        try {
            CatalogHost.login()
            val main = StartChain.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            // The tab is clicked on every try of the wait, so the condition becomes true once the
            // Explore tab is up and its tile card exists.
            assertTrue(StartChain.until { main.findViewById<View>(R.id.tabExplore).performClick(); main.findViewById<View>(R.id.cardView) != null })
            main.findViewById<View>(R.id.cardView).performClick()
            assertTrue(StartChain.until { main.shows("Ina Teach") })
            // Checked only after the list shows, since the toolbar item belongs to the pushed
            // list.
            assertTrue(main.findViewById<View>(R.id.menu_filter)?.isShown == true)
            main.tapText("Ina Teach")
            val instructor = StartChain.nextIntent()!!
            // Only the target class of the started intent is checked; that activity itself is not
            // launched.
            assertEquals(InstructorDetailActivity::class.java.name, instructor.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /** In search, the summary row's filter opens the new filter screen, and applying it reloads the instructors. */
    @Test
    fun searchFilterApplyReloadsTheInstructors() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            // The search variant with the query "Teach"; its first load answers with Ina Teach.
            val host = CatalogHost.show(InstructorListFragment.newInstance(true, "Teach"))
            assertTrue(StartChain.until { host.shows("Ina Teach") })
            // The answer is replaced before the filter is applied, so the list can only show Otto
            // Coach if applying makes it ask the server again.
            backend.put("instructor", """{"results": [{"id": 8, "name": "Otto Coach", "position": "Mentor"}]}""")
            host.findViewById<View>(R.id.layoutFilter).performClick()
            // Taken as a for-result record, so the same intent can be handed back together with
            // the filter's result.
            val started = shadowOf(host).nextStartedActivityForResult
            val filter = StartChain.launch(started.intent)
            filter.findViewById<View>(R.id.btnApply).performClick()
            // Robolectric does not deliver the finished activity's result itself; receiveResult
            // passes the filter's result code and intent to the host as the system would.
            shadowOf(host).receiveResult(started.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
            // Both conditions are required: the new instructor shows and the old one is gone, so a
            // list that only appended rows would not pass.
            assertTrue(StartChain.until { host.shows("Otto Coach") && !host.shows("Ina Teach") })
        } finally {
            backend.stop()
        }
    }

    /** An instructor opened from the list shows the name and position. */
    @Test
    fun instructorDetailShowsNameAndPosition() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { InstructorDetailActivity.start(it, 6) }
            assertTrue(StartChain.until { activity.shows("Ina Teach") && activity.shows("Trainer") })
        } finally {
            backend.stop()
        }
    }

    /** The instructor page's see-profile button, tapped on its word, opens the instructor's profile. */
    @Test
    fun seeProfileOpensTheProfile() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { InstructorDetailActivity.start(it, 6) }
            assertTrue(StartChain.until { activity.shows("Ina Teach") && activity.shows("See profile") })
            activity.tapText("See profile")
            val next = StartChain.nextIntent()!!
            assertEquals(InstructorProfileActivity::class.java.name, next.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /** The instructor's profile shows the contact and the overview. */
    @Test
    fun instructorProfileShowsTheOverview() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { InstructorProfileActivity.start(it, 6) }
            assertTrue(StartChain.until { activity.shows("Ten years of safety training") && activity.shows("ina@example.org") })
        } finally {
            backend.stop()
        }
    }

    /** An instructor the server does not know shows the not-found error. */
    @Test
    fun unknownInstructorShowsTheError() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            // Id 7 has no seeded entry, so the request gets a not-found answer.
            CatalogHost.started { InstructorDetailActivity.start(it, 7) }
            assertTrue(StartChain.until { dialogShows("Page not found") })
        } finally {
            backend.stop()
        }
    }

    /** A profile the server does not know shows the not-found error and ends its loading indicator. */
    @Test
    fun unknownInstructorProfileShowsTheErrorAndEndsItsLoading() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { InstructorProfileActivity.start(it, 7) }
            assertTrue(StartChain.until { dialogShows("Page not found") })
            // The empty view's first child being hidden is what counts as the loading indicator
            // having ended.
            assertTrue(!activity.findViewById<android.view.ViewGroup>(R.id.em_emptyView).getChildAt(0).isShown)
        } finally {
            backend.stop()
        }
    }
}
