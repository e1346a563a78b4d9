package app.explore

import android.content.Intent
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.MainActivity
import org.junit.Assert.assertTrue
import com.talsazo.hrd.dialogShows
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
}
