/*
 * Checks the public request list under Robolectric against one seed that has one request of mine
 * (id 9) and one inquiry to approve (id 12). Started with only a context, the list shows my
 * requests. Started with true, it shows the approver's waiting tab. The approve and reject tests
 * open the step dialog from the inquiry row and check whether the backend received a step action
 * for inquiry 12.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list

import android.view.View
import android.widget.EditText
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PublicRequestListActivityTest {
    /**
     * The inquiry count is 1, matching the one inquiry result; the request and the inquiry name
     * different contents, so each tab is told apart by its text.
     */
    private val seed = SessionLogin.seed("""
        "content-request/status": {"count_inquiry": 1},
        "content-request/request": {"results": [{"id": 9, "content": {"id": 4, "name": "Leadership course"}, "datetime_create": "2026-03-02T09:00:00"}]},
        "content-request/inquiry": {"results": [{"id": 12, "account": {"id": 2, "code": "E-77", "first_name": "Ann", "last_name": "Approver"},
            "content": {"id": 5, "name": "Negotiation workshop"}, "datetime_create": "2026-03-01T08:00:00"}]}""")

    /** Public requests opened from Explore (start) list my requests. */
    @Test
    fun myRequestsAreListed() {
        val backend = StartChain.backend(seed)
        try {
            loginWithColours()
            val activity = startFrom { PublicRequestListActivity.start(it) }
            assertTrue(StartChain.until { activity.shows("Leadership course") })
        } finally {
            backend.stop()
        }
    }

    /** The approver's waiting tab lists the request to approve; approving with a note sends the approve step (30) with the note. */
    @Test
    fun approverApprovesWithANote() {
        val backend = StartChain.backend(seed)
        try {
            loginWithColours()
            // The true argument opens the list on the approver's waiting tab.
            val activity = startFrom { PublicRequestListActivity.start(it, true) }
            assertTrue(StartChain.until { activity.shows("Negotiation workshop") })
            activity.findViewById<View>(R.id.tv_approve).performClick()
            // getLatestDialog returns the dialog the approve tap just opened.
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.editNote).setText("Fits the plan")
            dialog.findViewById<View>(R.id.btnConfirm).performClick()
            // Waits for a body at the step-action path of inquiry 12, then checks that the action
            // is 30 and that the note is sent as message.
            assertTrue(StartChain.until { backend.get("content-request/12/step-action") != null })
            val sent = backend.get("content-request/12/step-action").asJsonObject
            assertEquals(30, sent.get("action").asInt)
            assertEquals("Fits the plan", sent.get("message").asString)
        } finally {
            backend.stop()
        }
    }

    /** Rejecting needs a note: confirming the reject dialog with an empty note sends nothing and keeps the dialog open. */
    @Test
    fun rejectWithoutANoteSendsNothing() {
        val backend = StartChain.backend(seed)
        try {
            loginWithColours()
            val activity = startFrom { PublicRequestListActivity.start(it, true) }
            assertTrue(StartChain.until { activity.shows("Negotiation workshop") })
            // the reject button is laid out beside approve and tapped on its word
            assertTrue(activity.findViewById<View>(R.id.tv_reject).width > 0)
            // Taps the reject button through its text.
            activity.tapText("reject")
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(R.id.btnConfirm).performClick()
            // Waits for pending calls to be answered without asserting, so the absence checks
            // below run after any request would have gone out.
            StartChain.until { StartChain.answered() }
            assertTrue(dialog.isShowing)
            assertNull(backend.get("content-request/12/step-action"))
        } finally {
            backend.stop()
        }
    }
}
