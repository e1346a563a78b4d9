/*
 * Drives the live-session screen of class 7, session 3, against a stub backend. Each test seeds
 * the session detail and its live status, launches the screen through the start chain, then polls
 * the drawn views until the expected text appears. The comment tests swap the messenger chunk
 * response between polls to check that only newer comments are appended. The send tests read what
 * the screen posted to the messenger path. Every test stops its backend in a finally block, so a
 * failed assertion does not leave it running.
 */
package com.talsazo.hrd.ui.main.content.minor.live

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.withText
import com.talsazo.hrd.shows
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveActivityTest {
    private fun liveSession(): Backend {
        // Builds on the logged-in backend and adds the session detail and its status. Both point
        // the stream at a playlist on the stub's own address, built from backend.url().
        val backend = LoggedIn.backend()
        backend.put("event/7/session/3", """{"id": 3, "name": "Live drill briefing", "desc": "Watch the briefing",
            "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T10:00:00",
            "live": {"status": 1, "url": "${backend.url()}uploads/briefing.m3u8", "datetime_start": "2026-12-20T09:00:00"}}""")
        backend.put("event/7/session/3/status", """{"status": 1, "url": "${backend.url()}uploads/briefing.m3u8"}""")
        return backend
    }

    /**
     * A plain activity serves only as the caller for LiveActivity.start with class 7 and session
     * 3. The intent that start queued is then launched. nextIntent must be non-null, so the test
     * fails at once if start never asked for a screen.
     */
    private fun open(): Activity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LiveActivity.start(caller, 7, 3)
        return StartChain.launch(StartChain.nextIntent()!!)
    }

    @Test
    fun showsTheLiveSessionOfTheClass() {
        val backend = liveSession()
        try {
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Live drill briefing") })
        } finally {
            backend.stop()
        }
    }

    /** A chunk of the session's comments, oldest first, as the comments tab reads it. */
    private fun comments(texts: List<String>) = texts.mapIndexed { i, text -> """{"id": ${i + 1}, "message": "$text", "is_delete": false,
        "datetime_create": "2026-12-20T09:0$i:00", "account": {"first_name": "Hanne", "last_name": "Sorensen", "image": null}}""" }.toString()

    /** The comments tab polls for the comments after the newest one it shows: a new comment is added, each shows once. */
    @Test
    fun commentsPollAddsNewCommentsOnce() {
        val backend = liveSession()
        try {
            val texts = listOf("Camera is up", "Sound is clear", "Exit on the left")
            // At first only the first two comments are served, so the screen shows a chunk that
            // stops before the third.
            backend.put("event/7/session/3/messenger/chunk", comments(texts.take(2)))
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Sound is clear") })
            // The next poll returns all three comments, including the two already shown, so a
            // screen that appended the whole chunk would list them twice.
            backend.put("event/7/session/3/messenger/chunk", comments(texts))
            assertTrue(StartChain.until { screen.shows("Exit on the left") })
            // the comment list holds the three comments, each once
            val list = generateSequence(screen.window.decorView.withText("Exit on the left")) { it.parent as? View }.first { it is RecyclerView }
            // The count is three, not five: the repeated first two must not be added again.
            assertEquals(3, (list as RecyclerView).adapter!!.itemCount)
        } finally {
            backend.stop()
        }
    }

    /** A comment the learner sends from the comments tab joins the session's comments and shows once. */
    @Test
    fun aSentCommentShowsInTheComments() {
        val backend = liveSession()
        try {
            backend.put("event/7/session/3/messenger/chunk", comments(listOf("Camera is up")))
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Camera is up") })
            // Switches to the comments tab by its label before the comment box and send button are
            // used.
            screen.tapText("comment")
            screen.findViewById<EditText>(R.id.edtComment).setText("Is the exit on the left?")
            screen.findViewById<View>(R.id.send).performClick()
            assertTrue(StartChain.until { screen.shows("Is the exit on the left?") })
            // Counting every shown copy catches a sent comment drawn both by the local send and
            // again by the next poll.
            assertEquals(1, screen.window.decorView.shownTexts().count { it == "Is the exit on the left?" })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun sendPostsTheTypedCommentAndIgnoresAnEmptyOne() {
        val backend = liveSession()
        try {
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Live drill briefing") })
            // The comment box is still empty here, so this send must post nothing.
            screen.findViewById<View>(R.id.send).performClick()
            // Waits until pending requests are answered before checking for absence, so a late
            // post would still be caught.
            StartChain.until { StartChain.answered() }
            assertNull(backend.get("event/7/session/3/messenger"))
            screen.findViewById<EditText>(R.id.edtComment).setText("Is the exit on the left?")
            screen.findViewById<View>(R.id.send).performClick()
            // Polls until the post lands; its message field must then hold exactly the typed text.
            assertTrue(StartChain.until { backend.get("event/7/session/3/messenger") != null })
            assertEquals("Is the exit on the left?", backend.get("event/7/session/3/messenger").asJsonObject.get("message").asString)
        } finally {
            backend.stop()
        }
    }
}
