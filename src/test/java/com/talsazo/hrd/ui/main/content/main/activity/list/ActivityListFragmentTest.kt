package com.talsazo.hrd.ui.main.content.main.activity.list

import androidx.appcompat.app.AppCompatActivity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.ui.main.content.main.exam.ThemedLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityListFragmentTest {
    /** Explore's "activity" row opens the activity list titled with its code; it lists the server's activities. */
    @Test
    fun exploreActivityRowListsTheServersActivities() {
        val backend = StartChain.backend(SessionLogin.seed(""""activity": {"results": [{"id": 3, "name": "Site Walk"}]}"""))
        try {
            ThemedLogin.login()
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ActivityListFragment.newTitledInstance("activity")).commitNow()
            assertTrue(StartChain.until { activity.shows("Site Walk") })
        } finally {
            backend.stop()
        }
    }
}
