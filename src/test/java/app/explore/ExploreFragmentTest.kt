package app.explore

import android.content.Intent
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.PublicRequestListActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExploreFragmentTest {
    private val explore = """"content-request/status": {"count_inquiry": 0},
        "home/mobile/v3/explore": [{"app": "category", "content_list": [], "date": "", "count": 1,
          "result": [{"id": 3, "name": "Safety at work", "title": "", "filter": "", "code": "", "count": 2, "count_new": 0, "image": ""}]}]"""

    /** The Explore tab of the main screen lists the categories the server sends. */
    @Test
    fun exploreTabListsTheCategories() {
        val backend = StartChain.backend(SessionLogin.seed(explore))
        try {
            SessionLogin.login()
            val main = StartChain.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            assertTrue(StartChain.until { main.findViewById<View>(R.id.tabExplore).performClick(); main.shows("Safety at work") })
        } finally {
            backend.stop()
        }
    }

    /** The Explore tab's toolbar shows its search icon, which opens the search. */
    @Test
    fun toolbarSearchIconOpensTheSearch() {
        val backend = StartChain.backend(SessionLogin.seed(explore))
        try {
            SessionLogin.login()
            val main = StartChain.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            assertTrue(StartChain.until { main.findViewById<View>(R.id.tabExplore).performClick(); main.shows("Safety at work") })
            val search = main.findViewById<View>(R.id.menu_search)
            assertTrue(search != null && search.isShown)
            search.performClick()
            assertEquals(SearchSuggestionActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /** When the server refuses the explore list, the tab shows the error dialog. */
    @Test
    fun refusedExploreListShowsTheError() {
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/status": {"count_inquiry": 0}"""))
        try {
            SessionLogin.login()
            val main = StartChain.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            assertTrue(StartChain.until {
                main.findViewById<View>(R.id.tabExplore).performClick()
                dialogShows("Page not found")
            })
        } finally {
            backend.stop()
        }
    }

    /** An Explore entry as the server sends it, every field filled. */
    private fun entry(app: String, date: String, code: String) = """{"app": "$app", "content_list": [], "date": "$date", "count": 1,
        "result": [{"id": 3, "name": "$code", "title": "$code", "filter": "", "code": "$code", "count": 2, "count_new": 1, "image": "",
          "sort": 1, "menuDetail": {"id": 1, "name": "$code", "custom_link": ""}}]}"""

    /** Explore's calendar row, with public requests on, opens the public-request list from its label. */
    @Test
    fun calendarRowOpensThePublicRequestList() {
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/status": {"count_inquiry": 2},
            "home/mobile/v3/explore": [${entry("calendar", "2026-12-01", "calendar")}, ${entry("category", "", "category")}]"""))
        try {
            SessionLogin.login().saveConfigJson("""{"config_dict": {"content_request_is_enabled": {"value": true}}}""")
            val main = StartChain.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            assertTrue(StartChain.until { main.findViewById<View>(R.id.tabExplore).performClick(); main.shows("public_request") })
            main.tapText("public_request")
            assertEquals(PublicRequestListActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /** A browse-by card, tapped on its text, opens the list it names. */
    @Test
    fun browseByCardOpensItsList() {
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/status": {"count_inquiry": 0},
            "home/mobile/v3/explore": [${entry("classification", "", "category")}]"""))
        try {
            SessionLogin.login().saveDict("""{"browse_by": "Browse by", "category": "Categories"}""")
            val main = StartChain.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
            assertTrue(StartChain.until { main.findViewById<View>(R.id.tabExplore).performClick(); main.shows("Categories") })
            main.tapText("Categories")
            assertTrue(StartChain.until { main.supportFragmentManager.findFragmentById(R.id.mainContainer) is CategoryListFragment })
        } finally {
            backend.stop()
        }
    }
}
