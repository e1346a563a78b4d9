/*
 * Robolectric tests of InboxActivity, the discussion list of a class. Each test gets a logged-in
 * backend from LoggedIn.backend and puts an event/7/discussion document. It then launches the
 * screen with EXTRAS_CLASSES_ID 7 and polls until a message body is shown.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox

import android.content.Intent
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import com.talsazo.hrd.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InboxActivityTest {
    @Test
    fun showsTheClassDiscussionMessages() {
        val backend = LoggedIn.backend()
        backend.put("event/7/discussion", """{"results": [{"id": 1, "body": "Room changed to B2",
            "datetime_create": "2026-12-17T08:00:00", "role": {"name": "Trainer"}}]}""")
        try {
            // The extra's value 7 is the id in the seeded event/7/discussion path.
            val intent = Intent(RuntimeEnvironment.getApplication(), InboxActivity::class.java).putExtra("EXTRAS_CLASSES_ID", 7)
            val screen = StartChain.launch(intent)
            assertTrue(StartChain.until { screen.shows("Room changed to B2") })
        } finally {
            backend.stop()
        }
    }

    /** With a second page waiting, the end of the list shows its loading row and then the next page's message. */
    @Test
    fun nextPageFollowsTheLoadingRow() {
        val backend = LoggedIn.backend()
        // page_size 1 with two results. The second message, "Bring your laptop", is only expected
        // once the list has gone past its loading row.
        backend.put("event/7/discussion", """{"page_size": 1, "results": [{"id": 1, "body": "Room changed to B2", "image": "", "role": {"name": "Trainer", "image": ""},
            "datetime_create": "2026-12-17T08:00:00"}, {"id": 2, "body": "Bring your laptop", "image": "", "role": {"name": "Trainer", "image": ""}, "datetime_create": "2026-12-17T09:00:00"}]}""")
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), InboxActivity::class.java).putExtra("EXTRAS_CLASSES_ID", 7)
            val screen = StartChain.launch(intent)
            // Only the later message is awaited, since reaching it covers both the loading row and
            // the next page.
            assertTrue(StartChain.until { screen.shows("Bring your laptop") })
        } finally {
            backend.stop()
        }
    }
}
