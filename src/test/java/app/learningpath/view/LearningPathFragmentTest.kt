/*
 * Robolectric tests of LearningPathFragment inside the main screen opened through
 * MainTabs.open(0), each against a backend seeded through SessionLogin.seed with
 * learning-path/schedule and learning-path documents. Each test hands a new fragment to main's
 * onAttachFragment and then waits until a seeded path name is shown. The first also switches to
 * the online tab and follows a tap to the detail intent.
 */
package app.learningpath.view

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import com.talsazo.hrd.ui.main.menu.more.MainTabs.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The learning path list Home's "see all" and Explore open: a schedule tab and an online tab. */
@RunWith(RobolectricTestRunner::class)
class LearningPathFragmentTest {
    @Test
    fun tabsListScheduledAndOnlinePathsAndOpenTheDetail() {
        // The scheduled path has id 21 and type_learning_path 1; the online path has id 22 and
        // type 0, and 22 is the id the detail intent must carry.
        val backend = StartChain.backend(SessionLogin.seed(""""learning-path/schedule": {"results": [{"id": 21, "name": "Safety leader path", "type_learning_path": 1}]},
            "learning-path": {"results": [{"id": 22, "name": "Online starter path", "type_learning_path": 0}]}"""))
        try {
            val main = MainTabs.open(0)
            // main.onAttachFragment is called directly with the new fragment, and the waits below
            // then look for its rows.
            main.onAttachFragment(LearningPathFragment.newInstance())
            assertTrue(StartChain.until { main.shows("Safety leader path") })
            // tap's Boolean result is asserted without a wait, right after the scheduled row
            // appears.
            assertTrue(main.tap("online"))
            assertTrue(StartChain.until { main.shows("Online starter path") })
            assertTrue(main.tap("Online starter path"))
            val detail = StartChain.nextIntent()!!
            // The online path also opens LearningPathScheduleDetailActivity; its id is read with
            // default 0, so a missing extra fails against 22.
            assertEquals(LearningPathScheduleDetailActivity::class.java.name, detail.component!!.className)
            assertEquals(22, detail.getIntExtra("EXTRAS_LEARNINGPATH_ID", 0))
        } finally {
            backend.stop()
        }
    }

    /** With dynamic cards, a path the server sends with every field filled but no category and no content type shows in the list (it crashed). */
    @Test
    fun dynamicCardPathWithoutCategoryOrContentTypeShows() {
        // A scheduled path with category null, content_type null and most other nested objects
        // null, while the online list is empty.
        val backend = StartChain.backend(SessionLogin.seed(""""learning-path/schedule": {"results": [{"id": 21, "name": "Safety leader path", "code": "LP-21",
            "desc": "Lead the floor safely", "image": "", "label": "content_label_new", "type_learning_path": 1, "datetime_start": "2026-11-20T09:00:00",
            "datetime_end": "2026-12-20T17:00:00", "datetime_expire": null, "is_certificate": false, "count_survey": 0, "is_messenger": false, "count_item": 3,
            "count_section": 2, "duration": 14400, "duration_expire": 0, "count_view": 58, "capacity": 30, "discount_price": 0.0, "status": 1,
            "condition": "Six months on the floor", "contact": "Training desk", "category": null, "provider": {"id": 2, "name": "Safety Academy", "image": "", "desc": ""},
            "tag_list": [], "competency_list": [], "content_level": null, "enroll_condition": null, "theme_config": null, "transaction": null,
            "content_type": null, "content_count_list": [], "section_list": [], "form": null}]}, "learning-path": {"results": []}"""))
        try {
            // Dynamic cards are on and label_new_color is set, as in the home feed's dynamic-card
            // test; the item carries the content_label_new label.
            val main = MainTabs.open(0, """"config_dynamic_card_is_enabled": true, "label_new_color": "#2E7D32"""")
            main.onAttachFragment(LearningPathFragment.newInstance())
            // The only check: the path's name has to be shown.
            assertTrue(StartChain.until { main.shows("Safety leader path") })
        } finally {
            backend.stop()
        }
    }
}
