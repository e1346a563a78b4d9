/*
 * Runs MainActivity's notification tab against a local backend seeded with the documents below. A
 * tapped notification opens its news detail and is reported read on the backend. The message list
 * opens the chosen room's chat. A notification fragment attached directly still lists the
 * notification. Each test logs in, launches main and stops the backend in finally, so the next
 * test starts without it.
 */
package ui.notification

import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Main's notification tab: the notification list (read on open and per item) and the message rooms. */
@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {
    /**
     * One unread notification (id 31) about news 4, and one member entry (id 2) for room 5 with
     * one unread message; the intent extras and the read request are checked against these ids.
     */
    private val documents = """"notification/status": {"count": 1}, "notification/open": {},
        "notification": {"results": [{"id": 31, "code": "news_update.newsupdate", "title": "A new post for you", "is_read": false,
            "datetime_create": "2026-12-16T08:00:00", "content": {"id": 4, "name": "Canteen reopens", "type": 0}}]},
        "messenger/filter": [],
        "messenger/member": [{"id": 2, "count_unread": 1, "room": {"id": 5, "name": "Safety class", "latest_message": "See you",
            "datetime_update": "2026-12-16T08:00:00"}}]"""

    private fun tab(): MainActivity {
        SessionLogin.login()
        val main = Started.by { MainActivity.launch(it) } as MainActivity
        // Waits until the tab, once clicked, shows the title of the seeded notification.
        StartChain.until { main.findViewById<View>(R.id.tabNotification).let { it.performClick(); main.shows("A new post for you") } }
        return main
    }

    @Test
    fun notificationOpensItsNewsAndIsMarkedRead() {
        val backend = StartChain.backend(SessionLogin.seed(documents))
        try {
            Started.config()
            val main = tab()
            assertTrue(main.shows("A new post for you"))
            main.tapText("A new post for you")
            // The tap is expected to start NewsUpdateDetailActivity with news id 4 from the
            // notification's content, not the notification id 31.
            val next = StartChain.nextIntent()!!
            assertEquals(NewsUpdateDetailActivity::class.java.name, next.component!!.className)
            assertEquals(4, next.getIntExtra("EXTRAS_NEWS_UPDATE_ID", 0))
            // Marking as read is checked on the backend: what it holds under "notification" must
            // carry id 31, as a string, in id_list.
            assertTrue(StartChain.until { backend.get("notification").toString().contains("\"id_list\":[\"31\"]") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun messagesTabOpensTheRoomsChat() {
        val backend = StartChain.backend(SessionLogin.seed(documents))
        try {
            Started.config()
            val main = tab()
            // Switches to the message rooms by the tab's text, then waits for the seeded room name
            // to show.
            main.tapText("message")
            assertTrue(StartChain.until { main.shows("Safety class") })
            main.tapText("Safety class")
            val next = StartChain.nextIntent()!!
            assertEquals(MessageChatActivity::class.java.name, next.component!!.className)
            // The chat gets room id 5, not the member entry id 2.
            assertEquals(5, next.getIntExtra("EXTRAS_ROOM_ID", 0))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun olderNotificationListShowsTheNotifications() {
        val backend = StartChain.backend(SessionLogin.seed(documents))
        try {
            Started.config()
            SessionLogin.login()
            val main = Started.by { MainActivity.launch(it) } as MainActivity
            StartChain.until { main.shows("home") }
            // Here the fragment is attached by hand through onAttachFragment once home shows,
            // instead of through the tab click.
            main.onAttachFragment(com.talsazo.hrd.ui.main.menu.notification.NotificationFragment.newInstance())
            assertTrue(StartChain.until { main.shows("A new post for you") })
        } finally {
            backend.stop()
        }
    }
}
