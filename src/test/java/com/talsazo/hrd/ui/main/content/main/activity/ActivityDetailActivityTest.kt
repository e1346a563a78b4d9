package com.talsazo.hrd.ui.main.content.main.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.dialogShows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ActivityDetailActivityTest {
    /** Opens activity 3 the way the activity list's row does. */
    private fun open(): Activity {
        SessionLogin.loginWithColours()
        return StartChain.startedFrom { ActivityDetailActivity.start(it, 3) }
    }

    private fun seed(transaction: String) = SessionLogin.seed(""""activity/3": {"id": 3, "name": "Site Walk", "transaction": $transaction,
        "enroll_condition": {"code": "start_learning", "color": "#1565C0", "is_clickable": true}},
        "activity/3/checklist/mobile": {"count_full_score": 10, "checklist_list": [{"id": 21, "name": "Wear a helmet", "is_check_by_check_in": true, "inspector_list": []}]},
        "activity/3/checklist/21/qrcode": {"qr_code": "CHK-21"},
        "activity/3/information": {"desc": "Walk the site with the foreman"}""")

    @Test
    fun notEnrolledActivityShowsItsInformation() {
        val backend = StartChain.backend(seed("null"))
        try {
            val a = open()
            assertTrue(StartChain.until { a.shows("Site Walk") })
        } finally {
            backend.stop()
        }
    }

    /** A learner waiting for approval reads the dictionary's words for that condition on the bottom button, not its code. */
    @Test
    fun waitingForApprovalShowsItsWordsOnTheBottomButton() {
        val backend = StartChain.backend(seed("""{"id": 11, "status": 1}""").replace("start_learning", "content_waiting_approve"))
        try {
            SessionLogin.loginWithColours().saveDict("""{"content_waiting_approve": "Waiting for approval"}""")
            val a = StartChain.startedFrom { ActivityDetailActivity.start(it, 3) }
            assertTrue(StartChain.until { a.findViewById<android.widget.TextView?>(R.id.btnBottom)?.text == "Waiting for approval" })
        } finally {
            backend.stop()
        }
    }

    /** Scrolls the page to its checklist row, then tells whether the screen shows this text. */
    private fun Activity.showsRow(text: String): Boolean {
        val list: RecyclerView? = findViewById(R.id.rvItem)
        list?.adapter?.let { list.scrollToPosition(2) }
        return shows(text)
    }

    @Test
    fun enrolledActivityShowsItsChecklist() {
        val backend = StartChain.backend(seed("""{"id": 11, "status": 0}"""))
        try {
            val a = open()
            assertTrue(StartChain.until { a.showsRow("Wear a helmet") })
        } finally {
            backend.stop()
        }
    }

    /** Enrolling from the information page (bottom button, then confirm) opens the activity's detail page. */
    @Test
    fun enrollingOpensTheDetail() {
        val backend = StartChain.backend(seed("null"))
        backend.put("activity/3/enroll", """{"id": 11, "status": 0}""")
        try {
            val a = open()
            assertTrue(StartChain.until { a.shows("start_learning") })
            a.findViewById<View>(R.id.btnBottom).performClick()
            // the server records the enrolment on the activity
            backend.put("activity/3", """{"id": 3, "name": "Site Walk", "transaction": {"id": 11, "status": 0},
                "enroll_condition": {"code": "start_learning", "color": "#1565C0", "is_clickable": true}}""")
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
            assertTrue(StartChain.until { a.showsRow("Wear a helmet") })
        } finally {
            backend.stop()
        }
    }

    /** On the enrolled detail, start_learning with no checklist named by the server opens none (no request for a checklist 0). */
    @Test
    fun startLearningWithoutAChecklistOpensNone() {
        val backend = StartChain.backend(seed("""{"id": 11, "status": 0}"""))
        try {
            val a = open()
            assertTrue(StartChain.until { a.showsRow("Wear a helmet") })
            val start = a.findViewById<View>(R.id.btnBottom)
            assertTrue(start.isShown)
            start.performClick()
            assertEquals(null, StartChain.nextIntent(3000))
        } finally {
            backend.stop()
        }
    }

    /** On the enrolled detail, tapping a checklist row's inspector line opens that checklist's inspectors. */
    @Test
    fun checklistInspectorLineOpensTheInspectors() {
        val backend = StartChain.backend(seed("""{"id": 11, "status": 0}"""))
        try {
            val a = open()
            assertTrue(StartChain.until { a.showsRow("Wear a helmet") })
            a.tapText("inspector")
            val inspectors = StartChain.nextIntent()!!
            assertEquals(InspectorListActivity::class.java.name, inspectors.component!!.className)
            assertEquals(21, inspectors.getIntExtra("EXTRAS_CHECKLIST_ID", 0))
        } finally {
            backend.stop()
        }
    }

    /** On the enrolled detail, a check-in checklist's QR button shows the checklist's QR code. */
    @Test
    fun enrolledCheckInShowsTheQrCode() {
        val backend = StartChain.backend(seed("""{"id": 11, "status": 0}"""))
        try {
            val a = open()
            assertTrue(StartChain.until { a.showsRow("Wear a helmet") })
            assertTrue(a.findViewById<View>(R.id.imgCheckIn).isShown)
            a.findViewById<View>(R.id.imgCheckIn).performClick()
            assertTrue(StartChain.until { dialogShows("save_qr") })
        } finally {
            backend.stop()
        }
    }

    /** An activity slot of a course (SlotHelper's launchForSlot) shows the activity as the course section serves it. */
    @Test
    fun activityOfACourseSectionShowsItsInformation() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3/section": [{"id": 11, "name": "Lifting basics", "slot_list": []}],
            "course/3/slot/21": {"id": 21}, "course/3/section/11/activity/3": {"id": 3, "name": "Site Walk", "transaction": null,
            "enroll_condition": {"code": "start_learning", "color": "#1565C0", "is_clickable": true}},
            "course/3/section/11/activity/3/checklist/mobile": {"count_full_score": 10, "checklist_list": []},
            "activity/3/information": {"desc": "Walk the site with the foreman"}"""))
        try {
            SessionLogin.loginWithColours()
            val a = StartChain.startedFrom { ActivityDetailActivity.launchForSlot(it, 3, 21, 3, 11, learningPathType = 0) }
            assertTrue(StartChain.until { a.shows("Site Walk") })
        } finally {
            backend.stop()
        }
    }
}
