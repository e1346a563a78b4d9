/*
 * Robolectric tests for the events tab. A DalteVoFragment created for "event" is hosted in a plain
 * activity and fills its rvItem list from the backend's event route. One test clicks the seeded
 * class row and checks the intent that the click launches; the other checks the notice shown for
 * an empty list.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.daltevo.DalteVoFragment
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import com.talsazo.hrd.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassesListFragmentTest {
    /** The events tab as Explore's "event" row opens it. */
    private fun host(): AppCompatActivity {
        // The activity is set up and made visible before the fragment is added, and commitNow
        // attaches the fragment at once, so its views can be looked up straight after host
        // returns.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DalteVoFragment.newInstance("event", null, false)).commitNow()
        return activity
    }

    @Test
    fun eventTabListsTheServersClassesAndOpensTheChosenOne() {
        val backend = LoggedIn.backend()
        backend.put("event", """{"results": [{"id": 7, "name": "Fire drill class", "datetime_start": "2026-12-20T09:00:00",
            "datetime_end": "2026-12-20T12:00:00", "enroll_condition": {"code": "enroll", "color": "#1565C0", "case": 10, "is_clickable": true}}]}""")
        try {
            val activity = host()
            // the tab's list is short on the test screen: its class row sits below the count header
            assertTrue(StartChain.until { (activity.findViewById<RecyclerView>(R.id.rvItem)?.adapter?.itemCount ?: 0) > 1 })
            activity.findViewById<RecyclerView>(R.id.rvItem).scrollToPosition(1)
            assertTrue(StartChain.until { activity.shows("Fire drill class") })
            var row: View = activity.window.decorView.withText("Fire drill class")!!
            // withText returns the text view, but the click listener sits on an ancestor, so the
            // loop climbs until it finds a clickable view. If no ancestor were clickable, the cast
            // would throw ClassCastException once it reached the window root.
            while (!row.isClickable) row = row.parent as View
            row.performClick()
            val next = StartChain.nextIntent()!!
            assertEquals(ClassesDetailActivity::class.java.name, next.component!!.className)
            // The class id 7 from the seeded results must reach the detail screen as the
            // EXTRAS_CLASSES_ID extra; 0 is only getIntExtra's fallback when that extra is
            // missing.
            assertEquals(7, next.getIntExtra("EXTRAS_CLASSES_ID", 0))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun emptyEventListSaysThereAreNoContents() {
        val backend = LoggedIn.backend()
        backend.put("event", """{"results": []}""")
        try {
            val activity = host()
            assertTrue(StartChain.until { activity.shows("no_contents") })
        } finally {
            backend.stop()
        }
    }
}
