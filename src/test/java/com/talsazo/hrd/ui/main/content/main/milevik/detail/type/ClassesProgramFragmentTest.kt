/*
 * Seeds a logged-in backend with a classes program and its upcoming list, opens the program's
 * detail screen by id, and waits until the upcoming class's name appears.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail.type

import android.app.Activity
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassesProgramFragmentTest {
    @Test
    fun upcomingTabOfTheProgramListsItsClasses() {
        val backend = LoggedIn.backend()
        backend.put("event-program/4", """{"id": 4, "name": "Night safety programme", "code": "NSP-4", "count_upcoming": 1}""")
        backend.put("event-program/4/upcoming", """{"results": [{"id": 7, "name": "Fire drill class",
            "code": "FD-7", "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T12:00:00"}]}""")
        try {
            // A bare set-up activity serves only as the context that startWithProgramId launches
            // from; StartChain then takes the intent it queued and launches it.
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            ClassesProgramDetailActivity.startWithProgramId(caller, 4)
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            assertTrue(StartChain.until { screen.shows("Fire drill class") })
        } finally {
            // Stopped in finally, so a failed assertion still shuts the backend down.
            backend.stop()
        }
    }
}
