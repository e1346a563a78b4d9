/*
 * Hosts LiveListFragment, created with the title "live", in a bare AppCompatActivity. The
 * logged-in backend's "live/v2" answer is replaced by a list holding the single live 9. One test
 * clicks the row and expects an intent for LiveDetailActivity carrying EXTRAS_LIVE_ID 9. The
 * other, on a 360x640dp xhdpi screen, checks that the card's name stays in sight with its icon.
 */
package com.talsazo.hrd.ui.main.content.main.live.list

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.inSightWithItsIcon
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import com.talsazo.hrd.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LiveListFragmentTest {
    @Test
    fun exploreLiveTabListsTheServersLivesAndOpensTheChosenOne() {
        val backend = LoggedIn.backend()
        // put replaces the "live/v2" answer before the fragment is added, so the fragment's first
        // load already sees this list.
        backend.put("live/v2", """{"results": [{"id": 9, "name": "Morning broadcast",
            "status": 1, "content_type": {"id": 1, "code": "live.live"}, "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T10:00:00",
            "enroll_condition": {"code": "enroll", "color": "#1565C0", "case": 10, "is_clickable": true}}]}""")
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, LiveListFragment.newInstanceWithTitle("live")).commitNow()
            assertTrue(StartChain.until { activity.shows("Morning broadcast") })
            var row: View = activity.window.decorView.withText("Morning broadcast")!!
            // Climbs from the name's text view to its nearest clickable ancestor, which handles
            // the row's click.
            while (!row.isClickable) row = row.parent as View
            row.performClick()
            // The row's click only records the next intent. Its class and id extra are checked,
            // and the detail screen is not launched.
            val next = StartChain.nextIntent()!!
            assertEquals(LiveDetailActivity::class.java.name, next.component!!.className)
            assertEquals(9, next.getIntExtra("EXTRAS_LIVE_ID", 0))
        } finally {
            backend.stop()
        }
    }

    /** On a phone a live's card keeps its type, label and time icons small (loaded into wrap_content they took the screen's size), so its name is in sight. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun liveCardShowsItsNameOnAPhone() {
        val backend = LoggedIn.backend()
        // Unlike the first test, this entry has an empty image and a label, which give the card
        // its label and type icons alongside the name.
        backend.put("live/v2", """{"results": [{"id": 9, "name": "Morning broadcast", "image": "", "label": "content_label_ongoing",
            "status": 1, "content_type": {"id": 1, "code": "live.live"}, "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T10:00:00",
            "enroll_condition": {"code": "enroll", "color": "#1565C0", "case": 10, "is_clickable": true}}]}""")
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, LiveListFragment.newInstanceWithTitle("live")).commitNow()
            assertTrue(StartChain.until { activity.shows("Morning broadcast") })
            // inSightWithItsIcon checks the name's view on the phone-sized screen, after the list
            // shows.
            assertTrue(StartChain.until { activity.window.decorView.inSightWithItsIcon("Morning broadcast") })
        } finally {
            backend.stop()
        }
    }
}
