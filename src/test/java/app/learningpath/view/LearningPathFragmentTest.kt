package app.learningpath.view

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import com.talsazo.hrd.ui.main.menu.more.MainTabs.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The learning path list Home's "see all" and Explore open: a schedule tab and an online tab. */
@RunWith(RobolectricTestRunner::class)
class LearningPathFragmentTest {
    @Test
    fun tabsListScheduledAndOnlinePathsAndOpenTheDetail() {
        val backend = StartChain.backend(SessionLogin.seed(""""learning-path/schedule": {"results": [{"id": 21, "name": "Safety leader path", "type_learning_path": 1}]},
            "learning-path": {"results": [{"id": 22, "name": "Online starter path", "type_learning_path": 0}]}"""))
        try {
            val main = MainTabs.open(0)
            main.onAttachFragment(LearningPathFragment.newInstance())
            assertTrue(StartChain.until { main.shows("Safety leader path") })
            assertTrue(main.tap("online"))
            assertTrue(StartChain.until { main.shows("Online starter path") })
            assertTrue(main.tap("Online starter path"))
            val detail = StartChain.nextIntent()!!
            assertEquals(LearningPathScheduleDetailActivity::class.java.name, detail.component!!.className)
            assertEquals(22, detail.getIntExtra("EXTRAS_LEARNINGPATH_ID", 0))
        } finally {
            backend.stop()
        }
    }
}
