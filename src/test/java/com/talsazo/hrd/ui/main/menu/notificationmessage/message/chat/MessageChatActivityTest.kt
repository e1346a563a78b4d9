package com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat

import android.widget.EditText
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.list.MessageListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A chat room: its messages, posting one; the room's instructors; the new-message list. */
@RunWith(RobolectricTestRunner::class)
class MessageChatActivityTest {
    private val room = """"messenger/5/instructor": [{"id": 9, "name": "Ian Instructor", "position": "Trainer", "type": 1}],
        "messenger/5/message": [{"id": 1, "message": "Welcome to the class", "datetime_create": "2026-12-16T08:00:00",
            "is_owner": false, "account": {"first_name": "Ian", "last_name": "Instructor"}}]"""

    @Test
    fun chatShowsTheRoomsMessagesAndPostsOne() {
        val backend = StartChain.backend(SessionLogin.seed(room))
        try {
            Started.config()
            SessionLogin.login()
            val chat = Started.by { MessageChatActivity.start(it, 5, "Safety class") }
            assertTrue(StartChain.until { chat.shows("Welcome to the class") })
            chat.findViewById<EditText>(R.id.edtChat).setText("Thank you")
            chat.findViewById<View>(R.id.iconSend).performClick()
            assertTrue(StartChain.until { backend.get("messenger/5/message").asJsonArray.size() == 2 })
            assertEquals("Thank you", backend.get("messenger/5/message").asJsonArray[1].asJsonObject.get("message").asString)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun emptyMessageIsNotSent() {
        val backend = StartChain.backend(SessionLogin.seed(room))
        try {
            Started.config()
            SessionLogin.login()
            val chat = Started.by { MessageChatActivity.start(it, 5, "Safety class") }
            assertTrue(StartChain.until { chat.shows("Welcome to the class") })
            chat.findViewById<View>(R.id.iconSend).performClick()
            StartChain.until { StartChain.answered() }
            assertEquals(1, backend.get("messenger/5/message").asJsonArray.size())
        } finally {
            backend.stop()
        }
    }

    @Test
    fun instructorsOfTheRoomAreListed() {
        val backend = StartChain.backend(SessionLogin.seed(room))
        try {
            Started.config()
            SessionLogin.login()
            val instructors = Started.by { MessageInstructorActivity.start(it, 5) }
            assertTrue(StartChain.until { instructors.shows("Ian Instructor") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun newMessageListOpensWithItsTitle() {
        val backend = StartChain.backend(SessionLogin.seed(room))
        try {
            Started.config()
            SessionLogin.login()
            val list = StartChain.launch(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageListActivity::class.java))
            assertTrue(StartChain.until { list.shows("new_message") })
        } finally {
            backend.stop()
        }
    }
}
