/*
 * Hosts DalteVoFragment for "event" with isFromMileVik set, in a bare AppCompatActivity. The
 * logged-in backend has the event-program flag enabled and an "event-program" answer holding
 * programme 4. The test scrolls the list to the programme's row and clicks the row's clickable
 * ancestor. It then expects an intent for ClassesProgramDetailActivity carrying
 * EXTRAS_CLASSES_PROGRAM_ID 4, without launching that screen.
 */
package com.talsazo.hrd.ui.main.content.main.milevik

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.daltevo.DalteVoFragment
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import com.talsazo.hrd.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassesProgramFragmentTest {
    @Test
    fun homeEventTabsListTheServersClassProgramsAndOpenTheChosenOne() {
        // The config pair sets content_event_program_is_enabled to "true" for this login.
        val backend = LoggedIn.backend("content_event_program_is_enabled" to "true")
        // The list is put before the fragment is added, so its first load sees programme 4.
        backend.put("event-program", """{"results": [{"id": 4, "name": "Night safety programme",
            "code": "NSP-4", "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-21T09:00:00"}]}""")
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, DalteVoFragment.newInstance("event", isFromMileVik = true)).commitNow()
            // the tab's list is short on the test screen: its programme row sits below the count header
            assertTrue(StartChain.until { (activity.findViewById<RecyclerView>(R.id.rvItem)?.adapter?.itemCount ?: 0) > 1 })
            // Row 1 is scrolled into view so that it is bound and its text can be found.
            activity.findViewById<RecyclerView>(R.id.rvItem).scrollToPosition(1)
            assertTrue(StartChain.until { activity.shows("Night safety programme") })
            var row: View = activity.window.decorView.withText("Night safety programme")!!
            // Climbs to the nearest clickable ancestor of the programme's name, which handles the
            // row's click.
            while (!row.isClickable) row = row.parent as View
            row.performClick()
            val next = StartChain.nextIntent()!!
            assertEquals(ClassesProgramDetailActivity::class.java.name, next.component!!.className)
            // The id extra must be the programme's id 4, which the detail screen uses for its
            // request.
            assertEquals(4, next.getIntExtra("EXTRAS_CLASSES_PROGRAM_ID", 0))
        } finally {
            backend.stop()
        }
    }
}
