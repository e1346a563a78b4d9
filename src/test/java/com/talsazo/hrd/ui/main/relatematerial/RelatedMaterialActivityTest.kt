package com.talsazo.hrd.ui.main.relatematerial

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RelatedMaterialActivityTest {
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
        val onboard = """{"id": 4, "name": "Welcome week", "content_type": {"id": 7, "code": "onboard.onboard", "type": 0}, "tag_list": []}"""
        val backend = StartChain.backend(SessionLogin.seed(""""filter/provider": [], "filter/instructor": [], "filter/sub-category": [],
            "learning-content/tag": {"count": 2, "results": [$onboard, $material]}"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { RelatedMaterialActivity.start(it, "ladders", "tag", 9, false, hashMapOf<String, Any>(), 12) }
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }
}
