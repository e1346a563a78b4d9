/*
 * Robolectric tests for the detail screen of session 3 in class 7, opened through
 * SessionDetailActivity.start from a plain caller activity. Each test seeds the session body and
 * its survey route on a backend from LoggedIn, then launches the recorded intent. It then searches
 * the rvItem list for an expected text until that text appears. The second test adds a transaction
 * to the class and a live block to the session, to check the label on the live row.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail

import android.app.Activity
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.withText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionDetailActivityTest {
    @Test
    fun showsTheSessionDescriptionFromTheBackend() {
        val backend = LoggedIn.backend()
        backend.put("event/7/session/3", """{"id": 3, "name": "Day one", "desc": "Bring a helmet",
            "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T12:00:00",
            "material_data2": {"session_all": [], "session_list": []}}""")
        // The survey route is seeded beside the session body with an empty survey_list, so the
        // screen's survey request also gets an answer.
        backend.put("event/7/session/3/survey/v2", """{"survey_list": []}""")
        try {
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            SessionDetailActivity.start(caller, Classes(id = 7, name = "Fire drill class"), 3)
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            // withText searches inside rvItem only, so the description must be rendered as a row
            // of that list; the test treats a null result as the text not yet shown.
            assertTrue(StartChain.until { screen.findViewById<android.view.View>(R.id.rvItem).withText("Bring a helmet") != null })
        } finally {
            backend.stop()
        }
    }

    /** An enrolled class's live session still being processed shows "processing" on its live row, not the join label. */
    @Test
    fun processingLiveSessionShowsItsStatus() {
        val backend = LoggedIn.backend()
        backend.put("event/7/session/3", """{"id": 3, "name": "Day one", "desc": "Bring a helmet",
            "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T12:00:00",
            "live": {"count_reaction": 0, "is_reaction": false, "status": 4, "url": "https://live.example/3",
                "datetime_start": "2026-12-20T09:00:00", "duration": 3},
            "material_data2": {"session_all": [], "session_list": []}}""")
        backend.put("event/7/session/3/survey/v2", """{"survey_list": []}""")
        try {
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Only the presence of this transaction sets the class apart from the first test's
            // class; its other fields are null, apart from id 1 and status 0.
            val enrolled = Transaction(id = 1, status = 0, content_type = null, content = null, progress = null, form = null)
            SessionDetailActivity.start(caller, Classes(id = 7, name = "Fire drill class", transaction = enrolled), 3)
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            assertTrue(StartChain.until { screen.findViewById<android.view.View>(R.id.rvItem).withText("processing") != null })
        } finally {
            backend.stop()
        }
    }
}
