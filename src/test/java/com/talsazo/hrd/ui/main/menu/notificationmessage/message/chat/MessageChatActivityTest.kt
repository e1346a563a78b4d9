package com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.rowWithText
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.list.MessageListActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ui.messenger.GroupMessageViewHolder
import ui.messenger.PlainMessageViewHolder

/** A chat room: its messages, posting one; the room's instructors; the new-message list. */
@RunWith(RobolectricTestRunner::class)
class MessageChatActivityTest {
    private val room = """"messenger/5/instructor": [{"id": 9, "name": "Ian Instructor", "position": "Trainer", "type": 1}],
        "messenger/5/message": [{"id": 1, "message": "Welcome to the class", "datetime_create": "2026-12-16T08:00:00",
            "is_owner": false, "account": {"first_name": "Ian", "last_name": "Instructor"}}]"""

    @Test
    fun chatShowsTheRoomsMessagesAndPostsOneAsTheUsersOwn() {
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
            // the sent message is drawn as the user's own (the owner's holder and layout), the room's welcome as another's
            val list = chat.findViewById<RecyclerView>(R.id.rvItem)
            assertTrue(StartChain.until { list.rowWithText("Thank you")?.let(list::getChildViewHolder) is PlainMessageViewHolder })
            assertTrue(list.getChildViewHolder(list.rowWithText("Welcome to the class")!!) is GroupMessageViewHolder)
        } finally {
            backend.stop()
        }
    }

    /** The room's poll (every 5 s, asking for ids after the last shown) adds a member's new message once and repeats none. */
    @Test
    fun pollingListsEachMessageOnce() {
        val backend = StartChain.backend(SessionLogin.seed(room))
        val clock = TestScheduler() // the polls' 5 s timers run on it: the test moves it on to each poll
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            Started.config()
            SessionLogin.login()
            val chat = Started.by { MessageChatActivity.start(it, 5, "Safety class") }
            assertTrue(StartChain.until { chat.shows("Welcome to the class") && StartChain.answered() })
            backend.put("messenger/5/message", backend.get("messenger/5/message").asJsonArray.apply {
                add(com.google.gson.JsonParser.parseString("""{"id": 2, "message": "See you at nine", "datetime_create": "2026-12-16T08:05:00",
                    "is_owner": false, "account": {"first_name": "Ian", "last_name": "Instructor"}}"""))
            }.toString())
            clock.advanceTimeBy(5, TimeUnit.SECONDS)
            assertTrue(StartChain.until { chat.shows("See you at nine") && StartChain.answered() })
            clock.advanceTimeBy(5, TimeUnit.SECONDS) // the poll after it, asking after the new message
            assertTrue(StartChain.until { StartChain.answered() } && chat.shows("See you at nine"))
            val shown = chat.window.decorView.shownTexts()
            assertEquals(listOf(1, 1), listOf("Welcome to the class", "See you at nine").map { text -> shown.count { it == text } })
        } finally {
            backend.stop()
            RxJavaPlugins.setComputationSchedulerHandler(null)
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

    /** With the room's messages shown, the room's name sits in the toolbar, no empty-room text shows, and the input stays on screen. */
    @Test
    fun roomShowsItsNameInTheToolbarAndNoEmptyStateBesideItsMessages() {
        val backend = StartChain.backend(SessionLogin.seed(""""messenger/5/instructor": [{"id": 9, "name": "Ian Instructor", "position": "Trainer", "type": 1}],
            "messenger/5/message": [${(1..15).joinToString { """{"id": $it, "message": "Welcome to the class $it",
              "datetime_create": "2026-12-16T08:${10 + it}:00", "is_owner": false,
              "account": {"email": "ian@learnspace.example", "first_name": "Ian", "last_name": "Instructor", "image": ""},
              "group": {"id": 5, "name": "Safety class"}}""" }}]"""))
        try {
            Started.config()
            SessionLogin.login()
            val chat = Started.by { MessageChatActivity.start(it, 5, "Safety class") }
            assertTrue(StartChain.until { chat.shows("Welcome to the class 15") })
            assertTrue("Safety class" in chat.findViewById<Toolbar>(R.id.toolBar).shownTexts())
            assertTrue(!chat.shows("no_messages"))
            val send = chat.findViewById<View>(R.id.iconSend)
            val at = IntArray(2).also { send.getLocationInWindow(it) }
            assertTrue(send.isShown && at[1] + send.height <= chat.window.decorView.height)
        } finally {
            backend.stop()
        }
    }

    /** Left while older messages were asked for (scrolled to the top), the room, back again, still loads them at the top. */
    @Test
    fun olderMessagesLoadAfterTheRoomWasLeftDuringTheirRequest() = olderMessagesLoadAfterLeaving(atFirstMessage = false)

    /** Left at the room's first message (no older ones then), the room, back again and rebuilt, loads older ones at the top. */
    @Test
    fun olderMessagesLoadAfterTheRoomWasLeftAtItsFirstMessage() = olderMessagesLoadAfterLeaving(atFirstMessage = true)

    /** An older page that fails (the server out of reach) is asked for again at the next scroll to the top. */
    @Test
    fun olderMessagesAreAskedForAgainAfterTheirRequestFailed() {
        val backend = StartChain.backend(SessionLogin.seed(""""messenger/5/instructor": [], "messenger/5/message": [${(2..16).joinToString {
            """{"id": $it, "message": "Message $it", "datetime_create": "2026-12-16T08:${10 + it}:00", "is_owner": false,
            "account": {"first_name": "Ian", "last_name": "Instructor"}}""" }}]"""))
        try {
            Started.config()
            SessionLogin.login()
            val chat = Started.by { MessageChatActivity.start(it, 5, "Safety class") }
            val list = chat.findViewById<RecyclerView>(R.id.rvItem)
            assertTrue(StartChain.until { chat.shows("Message 16") && StartChain.answered() })
            backend.stop() // the older messages' request fails: nothing answers
            val toasts = ShadowToast.shownToastCount()
            assertTrue(StartChain.until { list.scrollBy(0, 300); list.scrollBy(0, -100000); ShadowToast.shownToastCount() >= toasts + 2 })
        } finally {
            backend.stop()
        }
    }

    private fun olderMessagesLoadAfterLeaving(atFirstMessage: Boolean) {
        val message = { n: Int -> """{"id": $n, "message": "Message $n", "datetime_create": "2026-12-16T08:${10 + n}:00", "is_owner": false,
            "account": {"first_name": "Ian", "last_name": "Instructor"}}""" }
        val backend = StartChain.backend(SessionLogin.seed(""""messenger/5/instructor": [],
            "messenger/5/message": [${(2..16).joinToString { message(it) }}]"""))
        try {
            Started.config()
            SessionLogin.login()
            val screen = StartChain.shown(CatalogHost.startedIntent { MessageChatActivity.start(it, 5, "Safety class") })
            val list = screen.get().findViewById<RecyclerView>(R.id.rvItem)
            assertTrue(StartChain.until { screen.get().shows("Message 16") && StartChain.answered() })
            list.scrollBy(0, -100000) // to the top: the messages before 2 are asked for
            if (atFirstMessage) assertTrue(StartChain.until { StartChain.answered() } && screen.get().shows("Message 2"))
            screen.pause().resume()
            assertTrue(StartChain.until { StartChain.answered() } && screen.get().shows("Message 16"))
            // the stand-in answers a room's whole list, so the older message comes in only now
            backend.put("messenger/5/message", "[${(1..16).joinToString { message(it) }}]")
            assertTrue(StartChain.until { list.scrollBy(0, -100000); screen.get().shows("Message 1") }) // the top, until it shows
        } finally {
            backend.stop()
        }
    }
}
