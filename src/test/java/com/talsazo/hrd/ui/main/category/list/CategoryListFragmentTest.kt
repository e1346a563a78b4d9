package com.talsazo.hrd.ui.main.category.list

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryListFragmentTest {
    /** The category grid Explore pushes lists the server's categories. */
    @Test
    fun categoryGridListsTheCategories() {
        val backend = StartChain.backend(SessionLogin.seed(""""sub-category": {"results": [{"id": 3, "name": "Safety at work", "count": 2}]}"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.show(CategoryListFragment.newInstance())
            assertTrue(StartChain.until { activity.shows("Safety at work") })
        } finally {
            backend.stop()
        }
    }
}
