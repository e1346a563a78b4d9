/*
 * Robolectric tests for the news list and a news item's detail, each run against a seeded
 * "news-update/v2" answer. The list tests tap or scroll, then wait for new text. Where a reload
 * must be seen, they swap the backend's answer and hand a result back by hand. The detail tests
 * start the detail for id 4 and check its title and thumbnail row.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity
import android.app.Activity
import com.talsazo.hrd.ui.login.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The news list (home's "see more") and one news item (from the list, the banner or a notification). */
@RunWith(RobolectricTestRunner::class)
class NewsUpdateListActivityTest {
    /**
     * One unread news item; its only "[]" is the empty image list, which the eleven-image test
     * replaces with images.
     */
    private val news = """{"id": 4, "name": "Canteen reopens", "short_desc": "New menu", "desc": "<p>From Monday</p>",
        "datetime_update": "2026-12-16T08:00:00", "is_read": false, "image_list": []}"""

    @Test
    fun newsOpensItsDetailAndTheListReloadsOnReturn() {
        // The seeded answer holds one unread item and no pinned ones.
        val backend = StartChain.backend(SessionLogin.seed(""""news-update/v2": {"count_unread": 1, "pin_list": [], "results": [$news]}"""))
        try {
            Started.config()
            SessionLogin.login()
            val list = Started.by { NewsUpdateListActivity.start(it) }
            assertTrue(StartChain.until { list.shows("Canteen reopens") })
            list.tapText("Canteen reopens")
            val detail = StartChain.nextIntent()!!
            // The detail is opened for the tapped item's id, 4, passed under
            // "EXTRAS_NEWS_UPDATE_ID".
            assertEquals(4, detail.getIntExtra("EXTRAS_NEWS_UPDATE_ID", 0))
            // The new answer puts item 5 ahead of item 4, so "Parking update" can only show if the
            // list asks again.
            backend.put("news-update/v2", """{"count_unread": 0, "pin_list": [], "results": [{"id": 5, "name": "Parking update", "is_read": true, "datetime_update": "2026-12-17T07:00:00"}, $news]}""")
            // Robolectric does not return the detail's result; this hands RESULT_OK to the list as
            // the closing detail would.
            shadowOf(list).receiveResult(detail, Activity.RESULT_OK, null)
            assertTrue(StartChain.until { list.shows("Parking update") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // Eleven read items, "News 1" to "News 11", joined with commas into the results array.
        val items = (1..11).joinToString { """{"id": $it, "name": "News $it", "is_read": true, "datetime_update": "2026-12-16T08:00:00", "image_list": []}""" }
        val backend = StartChain.backend(SessionLogin.seed(""""news-update/v2": {"pin_list": [], "results": [$items]}"""))
        try {
            Started.config()
            SessionLogin.login()
            val list = Started.by { NewsUpdateListActivity.start(it) }
            val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(com.talsazo.blcp.R.id.rvItem)
            assertTrue(StartChain.until { list.shows("News 1") })
            // Each try scrolls to the adapter's last current position; "News 11" shows only once a
            // further load has added it and the list has scrolled to it.
            assertTrue(StartChain.until { rows.scrollToPosition(rows.adapter!!.itemCount - 1); list.shows("News 11") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun detailShowsTheItem() {
        val backend = StartChain.backend(SessionLogin.seed(""""news-update/v2": {"results": [$news]}"""))
        try {
            Started.config()
            SessionLogin.login()
            val detail = Started.by { NewsUpdateDetailActivity.start(it, 4) }
            assertTrue(StartChain.until { detail.shows("Canteen reopens") })
        } finally {
            backend.stop()
        }
    }

    /** An item with eleven images shows the first ten in its thumbnail row (the row stayed empty). */
    @Test
    fun detailWithElevenImagesShowsTenThumbnails() {
        // Eleven image entries, each with an empty image and size 0.
        val images = List(11) { """{"image": "", "size": 0}""" }.joinToString()
        val backend = StartChain.backend(SessionLogin.seed(""""news-update/v2": {"results": [${news.replace("[]", "[$images]")}]}"""))
        try {
            Started.config()
            SessionLogin.login()
            val detail = Started.by { NewsUpdateDetailActivity.start(it, 4) }
            assertTrue(StartChain.until { detail.shows("Canteen reopens") })
            // The wait passes once the view with id layout10 is shown, which the test takes as the
            // tenth thumbnail.
            assertTrue(StartChain.until { detail.findViewById<android.view.View>(com.talsazo.blcp.R.id.layout10)?.isShown == true })
        } finally {
            backend.stop()
        }
    }
}
