/*
 * Tests the program screens built on the "content-program" endpoints. The list fragment is hosted
 * with CatalogHost.show, and the detail activity is started by program id 8 with
 * CatalogHost.started. Each test waits with StartChain.until for seeded text to appear. The last
 * test seeds two content types, one empty and one holding a content, and checks which of them gets
 * a tab.
 */
package com.talsazo.hrd.ui.main.drabevex

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.drabevex.detail.DrabeVexDetailActivity
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListFragment
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrabeVexTest {
    /**
     * One program with id 8, and a single content type whose count is 0.
     */
    private val seed = SessionLogin.seed(""""content-program": {"results": [{"id": 8, "name": "Leadership track", "code": "LP-8"}]},
        "content-program/8": {"id": 8, "name": "Leadership track", "code": "LP-8"},
        "content-program/8/content-type": [{"id": 1, "name": "Course", "code": "course.course", "count": 0, "type": 0}]""")

    /** The learning-program list Explore pushes shows the server's programs. */
    @Test
    fun programListShowsThePrograms() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            // Hosts the list fragment on its own, as Explore pushes it.
            val activity = CatalogHost.show(DrabeVexListFragment.newInstance())
            assertTrue(StartChain.until { activity.shows("Leadership track") })
        } finally {
            backend.stop()
        }
    }

    /** A program opened from the list shows its name. */
    @Test
    fun programDetailShowsItsName() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { DrabeVexDetailActivity.start(it, 8) }
            assertTrue(StartChain.until { activity.shows("Leadership track") })
        } finally {
            backend.stop()
        }
    }

    /** Only the program's content types that hold contents get a tab. */
    @Test
    fun emptyContentTypesGetNoTab() {
        // Two content types with no names: a course type with count 0 and a learning-content type
        // with count 1.
        val backend = StartChain.backend(SessionLogin.seed(""""content-program/8": {"id": 8, "name": "Leadership track", "code": "LP-8"},
            "content-program/8/content-type": [{"id": 1, "code": "course.course", "count": 0, "type": 0},
              {"id": 2, "code": "learning_content.learningcontent", "count": 1, "type": 0}]"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { DrabeVexDetailActivity.start(it, 8) }
            // Without a name, the tab is expected to show the type's code.
            assertTrue(StartChain.until { activity.shows("learning_content.learningcontent") })
            // The count-0 type must have no tab once the other type's tab is shown.
            assertFalse(activity.shows("course.course"))
        } finally {
            backend.stop()
        }
    }
}
