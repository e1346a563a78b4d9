/*
 * Tests the content-provider screens against one shared seed describing provider 4. The list
 * fragment is hosted with CatalogHost.show, and the detail activity is started with
 * CatalogHost.started. The detail tests reach its pages in two ways: by setting the ViewPager's
 * current item, or by selecting a tab. They then find the page's fragment among those the activity
 * holds. Checks are polled with StartChain.until, since each page loads its own endpoint.
 */
package com.talsazo.hrd.ui.main.contentprovider

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.content.list.ContentListFragment
import app.contentprovider.LearningCenterFragment
import com.google.android.material.tabs.TabLayout
import app.provider.ProviderAboutFragment
import com.talsazo.blcp.R
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.withText
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentProviderTest {
    /**
     * A list with one provider, plus every path its detail pages read: details, one content type
     * (id 2) with one content, highlights, instructors and about text. The filter lists are empty.
     */
    private val seed = SessionLogin.seed(""""provider": {"results": [{"id": 4, "name": "Acme Academy", "desc": "", "image": ""}]},
        "provider/4": {"id": 4, "name": "Acme Academy", "desc": "Courses for all", "image": ""},
        "provider/4/content-type": [{"id": 2, "name": "Materials", "code": "learning_content.learningcontent", "count": 1, "type": 0}],
        "provider/4/content-type/2": {"results": [{"id": 9, "name": "Ladder safety", "code": "M-9", "datetime_create": "2024-01-01T00:00:00",
          "datetime_update": "2024-01-01T00:00:00", "content_type": {"id": 2, "code": "material.pdf", "type": 0}, "tag_list": []}]},
        "provider/4/highlight": [], "provider/4/instructor": {"results": [{"id": 6, "name": "Ina Teach", "position": "Trainer"}]},
        "provider/4/about": {"body": "<p>Founded in 1999</p>"},
        "filter/provider": [], "filter/instructor": [], "filter/sub-category": []""")

    /** The provider list Explore pushes shows the server's providers. */
    @Test
    fun providerListShowsTheProviders() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            // Hosts the list fragment on its own, as Explore pushes it.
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

    /** The provider page opens on its home tab, which lists the provider's contents by type (on a tall screen, the card in sight). */
    @Test
    @Config(qualifiers = "h2000dp")
    fun providerHomeTabListsItsContents() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { ContentProviderDetailActivity.start(it, 4) } as FragmentActivity
            // Requires the name inside the home ContentListFragment itself, not merely somewhere
            // in the activity.
            assertTrue(StartChain.until { activity.shows("Ladder safety") && "Ladder safety" in home(activity).view!!.shownTexts() })
            // The condition is never true, so this waits out the full 2000 limit and lets later
            // layout passes run before visibility is checked.
            StartChain.until(2000) { false }
            // the card's time and type icons keep their size (they took the screen's, pushing the name out of sight)
            assertTrue(home(activity).view!!.withText("Ladder safety")!!.getGlobalVisibleRect(android.graphics.Rect()))
        } finally {
            backend.stop()
        }
    }

    /** The about tab shows the provider's own text. */
    @Test
    fun providerAboutTabShowsItsText() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { ContentProviderDetailActivity.start(it, 4) } as FragmentActivity
            StartChain.until { activity.shows("Acme Academy") }
            // Page index 3 is the one these tests treat as the about page.
            activity.findViewById<ViewPager>(R.id.vpContentProvider).currentItem = 3
            assertTrue(StartChain.until {
                val about = activity.supportFragmentManager.fragments.filterIsInstance<ProviderAboutFragment>().firstOrNull()
                // The about text is loaded into the WebView with loadDataWithBaseURL, and the
                // shadow keeps the last data passed. The check is true once that data holds the
                // seeded text.
                about?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("Founded in 1999") } == true
            })
        } finally {
            backend.stop()
        }
    }

    /** The learning-center tab lists the provider's contents of the chosen type. */
    @Test
    fun providerLearningCenterTabListsItsContents() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { ContentProviderDetailActivity.start(it, 4) } as FragmentActivity
            assertTrue(StartChain.until { activity.shows("Acme Academy") })
            // Tab index 1 opens the learning-center page.
            activity.findViewById<TabLayout>(R.id.tbContentProvider).getTabAt(1)!!.select()
            val center = { activity.supportFragmentManager.fragments.filterIsInstance<LearningCenterFragment>().firstOrNull()?.view }
            assertTrue(StartChain.until { activity.shows("Ladder safety") && "Ladder safety" in (center()?.shownTexts() ?: emptyList()) })
        } finally {
            backend.stop()
        }
    }

    /** A content type the learning center has no page for gets no tab, and the next type's page keeps its own labelled tab. */
    @Test
    fun learningCenterTabSkipsATypeWithNoPage() {
        // Puts a second type, "Articles" with id 5 and code "article.article", ahead of Materials
        // in the type list, with an empty content list of its own.
        val backend = StartChain.backend(seed.replace(""""provider/4/content-type": [""", """"provider/4/content-type/5": {"results": []},
            "provider/4/content-type": [{"id": 5, "name": "Articles", "code": "article.article", "count": 2, "type": 0}, """))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { ContentProviderDetailActivity.start(it, 4) } as FragmentActivity
            assertTrue(StartChain.until { activity.shows("Acme Academy") })
            activity.findViewById<TabLayout>(R.id.tbContentProvider).getTabAt(1)!!.select()
            val center = { activity.supportFragmentManager.fragments.filterIsInstance<LearningCenterFragment>().firstOrNull()?.view }
            assertTrue(StartChain.until {
                // The first tab's label is the Materials code, so Articles got no tab and did not
                // take or shift Materials' label.
                center()?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(0)?.customView
                    ?.findViewById<TextView>(R.id.tab_tv)?.text?.toString() == "learning_content.learningcontent"
            })
        } finally {
            backend.stop()
        }
    }

    /**
     * first() throws if no ContentListFragment is attached yet.
     */
    private fun home(activity: FragmentActivity) = activity.supportFragmentManager.fragments.filterIsInstance<ContentListFragment>().first()
}
