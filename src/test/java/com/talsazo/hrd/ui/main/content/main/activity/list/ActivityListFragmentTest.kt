/*
 * Tests the activity list fragment hosted in a bare AppCompatActivity. Each test seeds the
 * backend's activity path with one activity, logs in, adds the titled fragment to the content view
 * and waits for its row to appear. The first test stops there. The second clicks the row and
 * inspects the intent it starts, so the detail activity itself is never launched.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.rowWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityListFragmentTest {
    /** Explore's "activity" row opens the activity list titled with its code; it lists the server's activities. */
    @Test
    fun exploreActivityRowListsTheServersActivities() {
        val backend = StartChain.backend(SessionLogin.seed(""""activity": {"results": [{"id": 3, "name": "Site Walk"}]}"""))
        try {
            SessionLogin.loginWithColours()
            // visible() attaches the window, so the fragment's views are laid out and their rows
            // can be found and clicked.
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ActivityListFragment.newTitledInstance("activity")).commitNow()
            assertTrue(StartChain.until { activity.shows("Site Walk") })
        } finally {
            backend.stop()
        }
    }

    /** Tapping an activity row opens its detail. */
    @Test
    fun rowOpensTheDetail() {
        val backend = StartChain.backend(SessionLogin.seed(""""activity": {"results": [{"id": 3, "name": "Site Walk"}]}"""))
        try {
            SessionLogin.loginWithColours()
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ActivityListFragment.newTitledInstance("activity")).commitNow()
            assertTrue(StartChain.until { activity.shows("Site Walk") })
            // rowWithText searches the whole decor view, so the row must already be shown, which
            // the wait just above ensures.
            val row: View = activity.window.decorView.rowWithText("Site Walk")!!
            row.performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity::class.java.name, next.component!!.className)
            // The id 3 comes from the seeded activity, so the row must carry the server's id into
            // the intent extra.
            assertEquals(3, next.getIntExtra("EXTRAS_ACTIVITY_ID", 0))
        } finally {
            backend.stop()
        }
    }
}
