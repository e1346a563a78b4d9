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
import com.talsazo.hrd.shownTexts
import org.robolectric.shadows.ShadowDialog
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
                ShadowDialog.getLatestDialog()?.window?.decorView?.shownTexts()?.contains("Page not found") == true
            })
        } finally {
            backend.stop()
        }
    }
}
