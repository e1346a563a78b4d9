/*
 * Opens LiveChatActivity the way the app reaches it, from live 9's detail screen through its watch
 * button, all on a phone-sized screen. It checks that the chat requests the join path, lists
 * stored messages, sends a message and clears the field, and shows a poll result with its
 * percentages. backend() seeds the session and then puts the live whose stream url points at the
 * running backend. openChat() must run after backend(), since the detail screen reads that live.
 * Extra documents are appended to the seed for each test.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveChatActivityTest {
    /**
     * documents is appended after the "live/v2" entry, so it must start with a comma.
     */
    private fun backend(documents: String = ""): Backend {
        val backend = StartChain.backend(SessionLogin.seed(""""live/v2": {"results": []}$documents"""))
        // The live is put after the backend starts, because its url is built from backend.url().
        // The enrol condition code is "watch", which the detail screen's button turns into a chat
        // intent.
        backend.put("live/v2", """{"results": [{"id": 9, "name": "Morning broadcast", "code": "LV-9", "desc": "Plant safety news",
            "image": "", "url": "${backend.url()}uploads/broadcast.m3u8", "status": 1, "duration": 60,
            "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T10:00:00", "content_type": {"id": 1, "code": "live.live"},
            "is_comment_enabled": true, "status_rtmp": true, "is_playback": false,
            "enroll_condition": {"code": "watch", "color": "#1565C0", "case": 2, "is_clickable": true}}]}""")
        return backend
    }

    /** Opens the live's chat as the app does: the live's detail page, then its watch button. */
    private fun openChat(): Activity {
        SessionLogin.login().saveUserId(1) // as the login screen keeps the signed-in profile's id
        // startedFrom calls LiveDetailActivity.start with a caller and returns the detail activity
        // it opens.
        val detail = StartChain.startedFrom { LiveDetailActivity.start(it, 9) }
        // Polls until the button has a listener, so the click below reaches a wired button.
        assertTrue(StartChain.until { detail.findViewById<View>(R.id.btnEnroll).hasOnClickListeners() })
        detail.findViewById<View>(R.id.btnEnroll).performClick()
        val chat = StartChain.nextIntent()!!
        // The button must produce a LiveChatActivity intent, which is then launched and returned.
        assertEquals(LiveChatActivity::class.java.name, chat.component!!.className)
        return StartChain.launch(chat)
    }

    @Test
    fun enrolledLiveOpensTheChatWhichJoinsTheLive() {
        val backend = backend()
        try {
            openChat()
            // backend.get returns non-null once the chat has posted to the join path for live 9.
            assertTrue(StartChain.until { backend.get("live/v2/9/join-live") != null })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun chatShowsTheLivesStoredMessagesOnOpening() {
        // Seeds one stored message on the messenger path. Its account name should show beside the
        // text.
        val backend = backend(""", "live/v2/9/messenger": {"results": [{"message": "Welcome, all", "account": {"name": "Ian Instructor",
            "id": 2, "first_name": "Ian", "last_name": "Instructor", "image": "", "email": "ian@example.com"},
            "datetime_create": "2026-12-20T09:01:00Z", "duration": 60, "group": null}]}""")
        try {
            val chat = openChat()
            assertTrue(StartChain.until { chat.shows("Welcome, all") })
            assertTrue(chat.shows("Ian Instructor"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun sentMessageComesBackThroughTheSocketWithItsAuthor() {
        val backend = backend()
        try {
            val chat = openChat()
            // Typing and then tapping send posts the message. The test then waits for it to come
            // back into the list.
            chat.findViewById<EditText>(R.id.edtComment).setText("Is the audio clear?")
            chat.findViewById<View>(R.id.send).performClick()
            val list = chat.findViewById<RecyclerView>(R.id.rvItem)
            assertTrue(StartChain.until { "Is the audio clear?" in list.shownTexts() })
            // The input must be emptied after sending.
            assertEquals("", chat.findViewById<EditText>(R.id.edtComment).text.toString())
            // the learner's own message: its bubble (vh_live_chat_me) names no sender
            assertNull(list.getChildAt(0).findViewById<View>(R.id.mName))
            // The backend keeps the posted message as the first entry of the messenger results.
            // Its account's first name comes from the logged-in profile.
            val stored = backend.get("live/v2/9/messenger").asJsonObject.getAsJsonArray("results")[0].asJsonObject
            assertEquals("Is the audio clear?", stored["message"].asString)
            assertEquals("Lena", stored.getAsJsonObject("account")["first_name"].asString)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun pollResultShowsTheQuestionWithItsAnswers() {
        // A single question_result action with size 4. Choice sizes 3 and 1 carry percents 75.0
        // and 25.0.
        val backend = backend(""", "live/v2/9/action-log": [{"code": "question_result", "size": 4, "detail": {"id": 4, "type": 1,
            "value": "Is every exit clear?", "answer": {"choice_id": 1, "account": {"image": "", "name": "Lena Learner"}, "value": "Yes"},
            "choice": [{"value": "Yes", "id": 1, "size": 3, "percent": 75.0, "name": "yes"},
                       {"value": "No", "id": 2, "size": 1, "percent": 25.0, "name": "no"}]}}]""")
        try {
            val chat = openChat()
            assertTrue(StartChain.until { chat.shows("Is every exit clear?") })
            // Texts are read only from the question panel, so the answers are matched there and
            // not elsewhere on screen.
            val panel = chat.findViewById<View>(R.id.layoutQuestion).shownTexts()
            // The percentages show without decimals, so 75.0 becomes "75%" and 25.0 becomes "25%".
            assertTrue(panel.containsAll(listOf("Yes", "75%", "No", "25%")))
        } finally {
            backend.stop()
        }
    }
}
