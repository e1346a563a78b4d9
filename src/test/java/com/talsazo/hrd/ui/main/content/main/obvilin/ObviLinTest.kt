package com.talsazo.hrd.ui.main.content.main.obvilin

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ObviLinTest {
    private val material = """{"id": 9, "name": "Ladder safety", "name_content": "Ladder safety", "code": "M-9", "datetime_create": "2024-01-01T00:00:00", "datetime_update": "2024-01-01T00:00:00", "desc": "How to climb", "content": "<p>Keep three points of contact</p>", "url": "", "content_type": {"id": 2, "code": "material.pdf", "type": 0}, "tag_list": [], "instructor_list": []}"""
    private val seed = SessionLogin.seed(""""learning-content": {"results": [$material]},
        "document/9": $material, "document/9/review": {"results": []}, "document/9/criteria": {"count": 0, "results": []},
        "article/9": ${material.replace("\"tag_list\"", "\"transaction\": {\"id\": 1, \"status\": 1}, \"tag_list\"")},
        "article/9/review": {"results": []}, "article/9/criteria": {"count": 0, "results": []}, "article/9/stamp": {"status": 1},
        "learning-content/content-type/2/content/9/related-content": {"results": []},
        "filter/provider": [], "filter/instructor": [], "filter/sub-category": []""")

    /** The learning-material list Explore pushes shows the server's materials. */
    @Test
    fun materialListShowsTheMaterials() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.show(ObviLinListFragment.newInstance("learning_content", true))
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** A PDF material opened from the list shows its name. */
    @Test
    fun pdfMaterialDetailShowsItsName() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { ObviLinDetailActivity.startWithoutVideo(it, 9, "material.pdf") }
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** An article opened from the list shows its name. */
    @Test
    fun articleDetailShowsItsName() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { ObviLinArticleDetailActivity.start(it, 9) }
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

}
