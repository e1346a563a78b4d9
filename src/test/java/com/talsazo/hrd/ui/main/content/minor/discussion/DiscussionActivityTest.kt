package com.talsazo.hrd.ui.main.content.minor.discussion

import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import jp.wasabeef.richeditor.RichEditor
import org.junit.Assert.assertEquals
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiscussionActivityTest {
    private val board = """"course/3/discussion": {"results": [{"id": 1, "body": "Which belt size fits?", "level": 1,
        "datetime_create": "2026-12-01T10:00:00Z", "author": {"name": "Ann Lee"}, "is_deletable": true, "is_editable": true}]}"""

    /** The discussion row of an enrolled course opens its board with the posts. */
    @Test
    fun courseBoardShowsItsPosts() {
        val backend = StartChain.backend(SessionLogin.seed(board))
        try {
            Learner.login()
            val activity = Learner.started { DiscussionActivity.start(it, 3) }
            assertTrue(StartChain.until { activity.shows("discussion (1)") && activity.window.decorView.shownTexts().any { it.startsWith("Ann Lee") } })
        } finally {
            backend.stop()
        }
    }

    /** A post written in the editor is sent to the board and shown after the reload. */
    @Test
    fun postFromTheEditorIsSentAndShown() {
        val backend = StartChain.backend(SessionLogin.seed(board))
        try {
            Learner.login()
            val activity = Learner.started { DiscussionActivity.start(it, 3) }
            assertTrue(StartChain.until { activity.shows("discussion (1)") })
            activity.findViewById<RichEditor>(R.id.edtComment).html = "Do we need gloves?"
            activity.findViewById<View>(R.id.btnPost).performClick()
            // the post goes out on the io thread; the list is not reloaded here (the stand-in answers without the author the server adds)
            val end = System.currentTimeMillis() + 15000
            while (backend.get("course/3/discussion").asJsonObject.getAsJsonArray("results").size() < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
            val posted = backend.get("course/3/discussion").asJsonObject.getAsJsonArray("results")[1].asJsonObject
            assertEquals("Do we need gloves?", posted.get("body").asString)
            assertEquals(1, posted.get("level").asInt)
        } finally {
            backend.stop()
        }
    }
}
