/*
 * Exercises the category detail screen against stub documents for a category, its child list and
 * its content. The screen is reached three ways: its startWithCategory helper, a result returned
 * from its filter screen, and a link handled by DeepLinkHandler. Each test logs in through
 * CatalogHost first and stops the backend in a finally block.
 */
package com.talsazo.hrd.ui.main.category.detail

import android.app.Activity
import android.net.Uri
import android.view.View
import app.hrd.ui.DeepLinkHandler
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.login.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewCategoryDetailActivityTest {
    /**
     * With the defaults, material builds a type-2 material.pdf item. The filter test passes 3 and
     * video.video to make an item of a second content type.
     */
    private fun material(id: Int, name: String, type: Int = 2, code: String = "material.pdf") = """{"id": $id, "name": "$name", "name_content": "$name", "code": "M-$id", "datetime_create": "2024-01-01T00:00:00",
        "datetime_update": "2024-01-01T00:00:00", "content_type": {"id": $type, "code": "$code", "type": 0}, "tag_list": []}"""
    /**
     * Category 3 has one child, 7, and each has its own content list. Whether Ladder safety or
     * Step ladders shows therefore reveals which of the two the screen loaded.
     */
    private val seed = SessionLogin.seed(""""category/3": {"id": 3, "name": "Safety at work", "count": 1},
        "sub-category/3/child-list": [{"id": 7, "name": "Ladders", "count": 1}],
        "sub-category/3/content": {"results": [${material(9, "Ladder safety")}]},
        "sub-category/7/content": {"results": [${material(10, "Step ladders")}]}""")

    /** A category opened from Explore lists its contents. */
    @Test
    fun categoryFromExploreListsItsContents() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { NewCategoryDetailActivity.startWithCategory(it, 3) }
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** The category's filter hands back the content type ticked, and the category then lists only that type's contents. */
    @Test
    fun filterByContentTypeListsThatTypeOnly() {
        // content_type_results supplies the filter's choices, each with a count of 1, which
        // matches the video.video (1) label tapped below.
        val backend = StartChain.backend(SessionLogin.seed(""""category/3": {"id": 3, "name": "Safety at work", "count": 2}, "sub-category/3/child-list": [],
            "sub-category/3/content": {"results": [${material(9, "Ladder safety")}, ${material(11, "Ladder drill", 3, "video.video")}], "filter_list": [],
              "content_type_results": [{"id": 2, "name": "PDF", "code": "material.pdf", "count": 1, "type": 0, "image": null, "event_program": null},
                {"id": 3, "name": "Video", "code": "video.video", "count": 1, "type": 0, "image": null, "event_program": null}]}"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { NewCategoryDetailActivity.startWithCategory(it, 3) }
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
            activity.findViewById<View>(R.id.ivFilter).performClick()
            // The filter is started for a result, so its intent is taken from the for-result queue
            // and launched as a real activity.
            val started = shadowOf(activity).nextStartedActivityForResult
            val filter = StartChain.launch(started.intent)
            filter.tapText("video.video (1)")
            filter.findViewById<View>(R.id.btnApply).performClick()
            // Robolectric does not route a finished activity's result back by itself, so the
            // filter's result code and intent are delivered to the category screen by hand.
            shadowOf(activity).receiveResult(started.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
            // Both halves are checked, so the test also fails if the video item is merely added
            // instead of replacing the list.
            assertTrue(StartChain.until { activity.shows("Ladder drill") && !activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** A category link ".../category/3?id=7" opens the main screen, then category 3 at its sub-category 7. */
    @Test
    fun categoryLinkOpensTheSubcategory() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            DeepLinkHandler(caller).handle(caller, Uri.parse("https://learn.example/category/3?id=7"))
            // The handler starts two screens. The test expects the second intent taken from the
            // queue to be MainActivity and launches the first.
            val started = listOf(shadowOf(caller).nextStartedActivity, shadowOf(caller).nextStartedActivity)
            assertEquals(MainActivity::class.java.name, started[1].component!!.className)
            val activity = StartChain.launch(started[0])
            // Step ladders exists only in sub-category 7's content, so seeing it shows the link's
            // id parameter chose the sub-category.
            assertTrue(StartChain.until { activity.shows("Step ladders") })
        } finally {
            backend.stop()
        }
    }
}
