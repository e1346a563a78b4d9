/*
 * Checks the list of materials opened from a tag in RelatedMaterialActivity, each test serving a
 * seeded "learning-content/tag" page from a stub backend. The tests cover a plain tag list, a list
 * holding a content kind without a card of its own, and a long list scrolled to its end. In the
 * last test each row's duration must show. The filter lists are seeded empty in every test.
 */
package com.talsazo.hrd.ui.main.relatematerial

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RelatedMaterialActivityTest {
    /**
     * A minimal PDF material whose JSON the tests copy, and for the scrolling test rename, to
     * build larger pages.
     */
    private val material = """{"id": 9, "name": "Ladder safety", "code": "M-9", "datetime_create": "2024-01-01T00:00:00", "datetime_update": "2024-01-01T00:00:00", "content_type": {"id": 2, "code": "material.pdf", "type": 0}, "tag_list": []}"""

    /** A material's tag opens the materials carrying that tag. */
    @Test
    fun tagShowsItsMaterials() {
        val backend = StartChain.backend(SessionLogin.seed(""""filter/provider": [], "filter/instructor": [], "filter/sub-category": [],
            "learning-content/tag": {"count": 1, "results": [$material]}"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { RelatedMaterialActivity.start(it, "ladders", "tag", 9, false, hashMapOf<String, Any>(), 12) }
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** A content kind the list has no card for takes an empty row; the materials beside it show. */
    @Test
    fun tagWithAnUnlistedKindShowsItsMaterials() {
        // The "onboard.onboard" content kind is the one the list has no card for; it is placed
        // first so the material after it must still render.
        val onboard = """{"id": 4, "name": "Welcome week", "content_type": {"id": 7, "code": "onboard.onboard", "type": 0}, "tag_list": []}"""
        val backend = StartChain.backend(SessionLogin.seed(""""filter/provider": [], "filter/instructor": [], "filter/sub-category": [],
            "learning-content/tag": {"count": 2, "results": [$onboard, $material]}"""))
        try {
            CatalogHost.login()
            // Same start arguments as the first test; only the seeded page differs.
            val activity = CatalogHost.started { RelatedMaterialActivity.start(it, "ladders", "tag", 9, false, hashMapOf<String, Any>(), 12) }
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** Materials scrolled in below ones without a duration show their own duration (a reused row kept the hour hidden). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun scrolledInMaterialsShowTheirDuration() {
        // Builds 40 materials named "Material 1" to "Material 40"; only those numbered above 20
        // get a duration of 600, so the timed rows come after untimed ones and reuse their views.
        val rows = (1..40).joinToString { material.replace("\"id\": 9, \"name\": \"Ladder safety\"",
            "\"id\": $it, \"name\": \"Material $it\"" + if (it > 20) ", \"duration\": 600" else "") }
        // count and page_size are both 40, so the whole list comes in one page.
        val backend = StartChain.backend(SessionLogin.seed(""""filter/provider": [], "filter/instructor": [], "filter/sub-category": [],
            "learning-content/tag": {"count": 40, "page_size": 40, "results": [$rows]}"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { RelatedMaterialActivity.start(it, "ladders", "tag", 9, false, hashMapOf<String, Any>(), 12) }
            assertTrue(StartChain.until { activity.shows("Material 1") })
            val list = activity.findViewById<RecyclerView>(R.id.rvItem)
            // Each poll scrolls down a third of the list's height until "Material 40" is on
            // screen.
            assertTrue(StartChain.until { list.scrollBy(0, list.height / 3); activity.shows("Material 40") })
            // Keeps the visible rows whose details text reads "Material N" with N above 20; text
            // that does not parse counts as 0 and is dropped.
            val timed = (0 until list.childCount).map { list.getChildAt(it) }
                .filter { (it.findViewById<TextView>(R.id.tvDetails)?.text?.removePrefix("Material ")?.toString()?.toIntOrNull() ?: 0) > 20 }
            // Checking isNotEmpty first stops all() from passing on an empty selection.
            assertTrue(timed.isNotEmpty() && timed.all { it.findViewById<View>(R.id.tvCourseHour).visibility == View.VISIBLE })
        } finally {
            backend.stop()
        }
    }
}
