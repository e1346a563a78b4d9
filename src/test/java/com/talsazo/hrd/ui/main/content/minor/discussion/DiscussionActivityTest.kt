package com.talsazo.hrd.ui.main.content.minor.discussion

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import jp.wasabeef.richeditor.RichEditor
import org.junit.Assert.assertEquals
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DiscussionActivityTest {
    private val board = """"course/3/discussion": {"results": [{"id": 1, "body": "Which belt size fits?", "level": 1,
        "datetime_create": "2026-12-01T10:00:00Z", "author": {"name": "Ann Lee"}, "author_role": "User", "is_deletable": true, "is_editable": true}]}"""

    /** The discussion row of an enrolled course opens its board with the posts. */
    @Test
    fun courseBoardShowsItsPosts() {
        val backend = StartChain.backend(SessionLogin.seed(board))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { DiscussionActivity.start(it, 3) }
            assertTrue(StartChain.until { activity.shows("discussion (1)") && activity.window.decorView.shownTexts().any { it.startsWith("Ann Lee") } })
            // the poster's name and the date are laid out beside the picture, not 0 high
            assertTrue(activity.findViewById<View>(R.id.tv_thread_name_reply).height > 0 && activity.findViewById<View>(R.id.tvDate).height > 0)
        } finally {
            backend.stop()
        }
    }

    /** A post written in the editor is sent to the board and shown after the reload, under the learner's name. */
    @Test
    fun postFromTheEditorIsSentAndShown() {
        val backend = StartChain.backend(SessionLogin.seed(board))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { DiscussionActivity.start(it, 3) }
            assertTrue(StartChain.until { activity.shows("discussion (1)") })
            activity.findViewById<RichEditor>(R.id.edtComment).html = "Do we need gloves?"
            activity.findViewById<View>(R.id.btnPost).performClick()
            // the post goes out on the io thread
            StartChain.until { backend.get("course/3/discussion").asJsonObject.getAsJsonArray("results").size() >= 2 }
            val posted = backend.get("course/3/discussion").asJsonObject.getAsJsonArray("results")[1].asJsonObject
            assertEquals("Do we need gloves?", posted.get("body").asString)
            assertEquals(1, posted.get("level").asInt)
            assertTrue(StartChain.until { activity.shows("Lena Learner") })
        } finally {
            backend.stop()
        }
    }

    /** Post with the editor still empty (its html null until typed in) sends the empty text, as after a post, and the board stays. */
    @Test
    fun postWithTheEditorEmptySendsEmptyText() {
        val backend = StartChain.backend(SessionLogin.seed(board))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { DiscussionActivity.start(it, 3) }
            assertTrue(StartChain.until { activity.shows("discussion (1)") })
            activity.findViewById<View>(R.id.btnPost).performClick()
            assertTrue(StartChain.until { activity.shows("discussion (2)") })
            assertEquals("", backend.get("course/3/discussion").asJsonObject.getAsJsonArray("results")[1].asJsonObject.get("body").asString)
        } finally {
            backend.stop()
        }
    }

    /** The editor's format buttons, tapped on their words, mark the style they set, and its link button asks for the link. */
    @Test
    fun editorFormatAndLinkButtonsAreTappedByTheirWords() {
        val backend = StartChain.backend(SessionLogin.seed(board))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { DiscussionActivity.start(it, 3) }
            assertTrue(StartChain.until { activity.shows("discussion (1)") && activity.shows("B") })
            activity.tapText("B")
            assertTrue(activity.findViewById<View>(R.id.btnBold).background != null)
            activity.tapText("Link")
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        } finally {
            backend.stop()
        }
    }

    /** The row of the first post (after the filter and editor rows). */
    private fun post(a: Activity): View? = a.findViewById<RecyclerView>(R.id.rvItem).findViewHolderForAdapterPosition(2)?.itemView

    /** A reply written under a post is sent with its parent and shown in the post's replies. */
    @Test
    fun replyUnderAPostIsSentAndShown() {
        val backend = StartChain.backend(SessionLogin.seed(board))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { DiscussionActivity.start(it, 3) }
            assertTrue(StartChain.until { activity.shows("discussion (1)") && post(activity) != null })
            post(activity)!!.findViewById<View>(R.id.tvReply).performClick()
            // the reply box beside the learner's picture is laid out, its send button with it
            assertTrue(StartChain.until { post(activity)!!.findViewById<View>(R.id.btnReplyPost).height > 0 })
            post(activity)!!.findViewById<RichEditor>(R.id.edtReply).html = "Size M fits most."
            post(activity)!!.findViewById<View>(R.id.btnReplyPost).performClick()
            assertTrue(StartChain.until { post(activity)?.findViewById<RecyclerView>(R.id.rv_reply_discussion)?.adapter?.itemCount == 1 })
            val reply = backend.get("course/3/discussion").asJsonObject.getAsJsonArray("results")[1].asJsonObject
            assertEquals("Size M fits most.", reply.get("body").asString)
            assertEquals(2, reply.get("level").asInt)
            assertEquals(1, reply.get("parent").asInt)
        } finally {
            backend.stop()
        }
    }

    /** The like icon of a post sends a reaction and marks the post liked. */
    @Test
    fun likeOfAPostIsSentAndMarked() {
        val backend = StartChain.backend(SessionLogin.seed(board))
        try {
            val primary = Color.parseColor(SessionLogin.loginWithColours().primaryColor)
            val activity = Learner.started { DiscussionActivity.start(it, 3) }
            assertTrue(StartChain.until { activity.shows("discussion (1)") && post(activity) != null })
            post(activity)!!.findViewById<View>(R.id.iconLike).performClick()
            assertTrue(StartChain.until { post(activity)?.findViewById<TextView>(R.id.tvLike)?.currentTextColor == primary })
            assertTrue(backend.get("course/3/discussion/1/reaction") != null)
        } finally {
            backend.stop()
        }
    }

    /** The top-discussion sort, picked in its drop-down, reloads the board with the most liked post first. */
    @Test
    fun topDiscussionSortListsTheMostLikedPostFirst() {
        val backend = StartChain.backend(SessionLogin.seed(board.replace("}]}", """, "count_likes": 1}, {"id": 2, "body": "Size M.", "level": 1,
            "datetime_create": "2026-11-30T10:00:00Z", "author": {"name": "Ben Ode"}, "author_role": "Instructor", "count_likes": 3, "is_deletable": false, "is_editable": false}]}""")))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { DiscussionActivity.start(it, 3) }
            assertTrue(StartChain.until { activity.shows("discussion (2)") && activity.shows("latest_discussion") })
            activity.tapText("latest_discussion")
            (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView).performItemClick(null, 1, 1)
            assertTrue(StartChain.until { post(activity)?.shownTexts()?.any { it.startsWith("Ben Ode") } == true })
        } finally {
            backend.stop()
        }
    }

    /** Long-pressing an own post, Delete and its confirmation delete it and reload the board. */
    @Test
    fun deleteOfAPostIsConfirmedAndSent() {
        val backend = StartChain.backend(SessionLogin.seed(board))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { DiscussionActivity.start(it, 3) }
            assertTrue(StartChain.until { activity.shows("discussion (1)") && post(activity) != null })
            post(activity)!!.performLongClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDelete).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSubmit).performClick()
            assertTrue(StartChain.until { activity.shows("discussion (0)") })
            assertEquals(0, backend.get("course/3/discussion").asJsonObject.getAsJsonArray("results").size())
        } finally {
            backend.stop()
        }
    }
}
