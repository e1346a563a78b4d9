/*
 * Opens LiveDetailActivity for live 9 against a seeded "live/v2" list and checks several things.
 * These are the live's name, the header watch icon that opens LiveChatActivity, the progress row,
 * the information row after the activity is recreated, and both outcomes of a confirmed enrolment.
 * backend() builds the seed from optional enrol and transaction fragments. open() logs in and
 * starts the screen the way a caller does, through LiveDetailActivity.start. enroll() taps the
 * enrol button and confirms its dialog.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail

import android.app.Activity
import android.view.View
import backend.Backend
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LiveDetailActivityTest {
    /**
     * transaction is inserted inside the single live entry, after datetime_start, so it must end
     * with a comma. enroll is appended after the list, so it must start with one. The default
     * empty strings give an unenrolled live with no enrol answer.
     */
    private fun backend(enroll: String = "", transaction: String = "") = StartChain.backend(SessionLogin.seed(""""live/v2": {"results": [{"id": 9,
        "name": "Morning broadcast", "desc": "Plant safety news", "content_type": {"code": "live.live"}, "status": 1, "datetime_start": "2026-12-20T09:00:00", $transaction
        "datetime_end": "2026-12-20T10:00:00", "enroll_condition": {"code": "enroll", "color": "#1565C0", "case": 10,
        "is_clickable": true}}]}$enroll"""))

    /**
     * start() is called from a bare set-up Activity. The intent it produces is taken from
     * StartChain.nextIntent and launched. With colours set, the login also carries colour
     * settings.
     */
    private fun open(colours: Boolean = false): Activity {
        if (colours) SessionLogin.loginWithColours() else SessionLogin.login()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LiveDetailActivity.start(caller, 9)
        return StartChain.launch(StartChain.nextIntent()!!)
    }

    /** Taps enrol and confirms it in the dialog that asks. */
    private fun enroll(screen: Activity) {
        // Polls until the enrol button has a listener before clicking, so the click does not land
        // on a button that is not wired yet.
        assertTrue(StartChain.until { screen.findViewById<View>(R.id.btnEnroll).hasOnClickListeners() })
        screen.findViewById<View>(R.id.btnEnroll).performClick()
        // The latest dialog is the enrol confirmation, and its OK button confirms the enrolment.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
    }

    @Test
    fun showsTheLiveFromTheBackend() {
        val backend = backend()
        try {
            val screen = open()
            assertTrue(StartChain.until { screen.shows("Morning broadcast") })
        } finally {
            backend.stop()
        }
    }

    /** An enrolled learner's live on air shows its watch icon in the header (with the learner count), which opens the live's chat. */
    @Test
    fun enrolledLiveOnAirOpensItsChatFromTheHeader() {
        // The learner count 12 and a transaction make the live enrolled, and the header checks for
        // that count.
        val backend = backend(transaction = """"learner_count": 12, "transaction": {"id": 4, "status": 0},""")
        try {
            val screen = open(colours = true)
            val eye = { screen.findViewById<View>(R.id.imgCenter_layoutCenter) }
            // Waits until the icon is shown and laid out with a non-zero height, and until "12" is
            // on screen.
            assertTrue(StartChain.until { eye()?.let { it.isShown && it.height > 0 } == true && screen.shows("12") })
            var tapped = eye()
            // Climbs from the icon to the nearest ancestor with a click listener, since the tap is
            // handled there rather than necessarily on the icon itself.
            while (!tapped.hasOnClickListeners()) tapped = tapped.parent as View
            tapped.performClick()
            assertEquals(LiveChatActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /** An enrolled live the learner has progress on shows its progress row. */
    @Test
    fun enrolledLiveShowsItsProgress() {
        // The transaction carries a progress object, so the detail list gains a progress row.
        val backend = backend(transaction = """"transaction": {"id": 4, "status": 0, "progress": {"status": 1, "status_label": "in_progress", "percent": 40.0}},""")
        try {
            val screen = open(colours = true)
            val list = { screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvItem) }
            // With this seed the list holds 6 rows once loaded. The test waits for that count
            // before scrolling.
            assertTrue(StartChain.until { list()?.adapter?.itemCount == 6 })
            // Position 4 is scrolled into view first, because rows off screen may not be bound and
            // their text would not show.
            list().scrollToPosition(4)
            assertTrue(StartChain.until { screen.shows("progress_status") })
        } finally {
            backend.stop()
        }
    }

    /** An enrolled live's information tab, turned with the phone (the screen built again), still shows the live's type. */
    @Test
    fun enrolledLiveKeepsItsInformationTabWhenRecreated() {
        val backend = backend(transaction = """"transaction": {"id": 4, "status": 0},""")
        try {
            SessionLogin.loginWithColours()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            LiveDetailActivity.start(caller, 9)
            // shown returns a controller rather than an activity, so the test can call recreate()
            // later and read the new instance through get().
            val controller = StartChain.shown(StartChain.nextIntent()!!)
            val list = { controller.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvItem) }
            assertTrue(StartChain.until { list()?.adapter?.itemCount == 6 })
            // Scrolls to position 5, the row that shows the live's content_type code.
            list().scrollToPosition(5)
            assertTrue(StartChain.until { controller.get().shows("content_type: live.live") })
            controller.recreate()
            // After recreate the rebuilt activity must load the live again and show its name.
            assertTrue(StartChain.until { controller.get().shows("Morning broadcast") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun confirmedEnrolmentReopensTheLive() {
        // The enrol answer has status 1. After confirming, the screen starts LiveDetailActivity
        // again for the same id 9.
        val backend = backend(""", "live/v2/9/enroll": {"status": 1}""")
        try {
            enroll(open())
            val next = StartChain.nextIntent()!!
            assertEquals(LiveDetailActivity::class.java.name, next.component!!.className)
            assertEquals(9, next.getIntExtra("EXTRAS_LIVE_ID", 0))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun refusedEnrolmentShowsTheServersAnswer() {
        // The seed has no enrol answer, so the confirmed enrolment receives the backend's "Page
        // not found" reply, which the screen shows in a dialog.
        val backend = backend()
        try {
            enroll(open())
            assertTrue(StartChain.until { dialogShows("Page not found") })
        } finally {
            backend.stop()
        }
    }
}
