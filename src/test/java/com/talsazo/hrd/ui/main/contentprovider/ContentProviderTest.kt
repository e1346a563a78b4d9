package com.talsazo.hrd.ui.main.contentprovider

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentProviderTest {
    private val seed = SessionLogin.seed(""""provider": {"results": [{"id": 4, "name": "Acme Academy", "desc": "", "image": ""}]},
        "provider/4": {"id": 4, "name": "Acme Academy", "desc": "Courses for all", "image": ""},
        "provider/4/content-type": [{"id": 1, "name": "Course", "code": "course.course", "count": 1, "type": 0}]""")

    /** The provider list Explore pushes shows the server's providers. */
    @Test
    fun providerListShowsTheProviders() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.show(ContentProviderListFragment.newInstance())
            assertTrue(StartChain.until { activity.shows("Acme Academy") })
        } finally {
            backend.stop()
        }
    }

    /** A provider opened from the list shows its name. */
    @Test
    fun providerDetailShowsItsName() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { ContentProviderDetailActivity.start(it, 4) }
            assertTrue(StartChain.until { activity.shows("Acme Academy") })
        } finally {
            backend.stop()
        }
    }
}
