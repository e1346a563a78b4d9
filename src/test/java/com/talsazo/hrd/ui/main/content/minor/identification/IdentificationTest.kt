package com.talsazo.hrd.ui.main.content.minor.identification

import android.view.View
import android.widget.EditText
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.shownDialog
import com.talsazo.hrd.ui.main.content.main.course.Courses
import com.talsazo.hrd.ui.main.content.main.course.Learner
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The identity check (IdentifyDialog and its OTP flow) before a material whose section asks for it. */
@RunWith(RobolectricTestRunner::class)
class IdentificationTest {
    private val slot = """{"id": 21, "name": "Lifting guide", "content": {"id": 32, "name": "Lifting guide", "content_type": {"code": "material.weblink"}}}"""

    private fun seed(email: String) = """{"accounts": [{"username": "learner", "password": "learner-pass",
        "profile": {"id": 1, "first_name": "Lena", "last_name": "Learner", "language": "en", "email": "$email"}}],
        "documents": {"dict/android": {}, "course/3": ${Courses.COURSE},
        "course/3/section": [{"id": 11, "name": "Lifting basics", "identification": {"id": 5}, "slot_list": [$slot]}],
        "course/3/identification/5": {"id": 5, "status": 0, "is_locked": false, "checkpoint_list": [{"id": 7, "status": 0, "method": 0, "send_method": 0}]},
        "identification/checkpoint/7": {"id": 7, "status": 21, "method": 0, "send_method": 0, "is_active_otp": true},
        "course/3/slot/21": {"id": 32, "name": "Lifting guide", "url": "https://safety.example/lifting", "content_type": {"code": "material.weblink"}}}}"""

    /** The section's identification offers to send a one-time password to the learner's e-mail; confirming asks for the code, which is sent for validation. */
    @Test
    fun materialOfAnIdentifiedSectionAsksForAnEmailOtp() {
        val backend = StartChain.backend(seed("lena@example.com"))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { MaterialWeblinkActivity.startWithCourse(it, Courses.course(), Courses.slot(slot), 11, 0, 0, 0, 0) }
            // the dialog offers to send the code, and sends it on confirm (or by itself after its countdown)
            assertTrue(StartChain.until { dialogShows("warning_start_otp_email") || dialogShows("please_input_email_otp") })
            val dialog = (shownDialog("warning_start_otp_email") ?: shownDialog("please_input_email_otp"))!!
            if (dialogShows("warning_start_otp_email")) dialog.findViewById<View>(R.id.clButtonConfirm).performClick()
            assertTrue(StartChain.until { dialogShows("please_input_email_otp") && dialogShows("lena@example.com") })
            dialog.findViewById<EditText>(R.id.edtOTPField).setText("482913")
            dialog.findViewById<View>(R.id.clButtonConfirm).performClick()
            // the code goes out on the io thread
            StartChain.until { backend.get("identification/checkpoint/7/validate") != null }
            assertEquals("482913", backend.get("identification/checkpoint/7/validate")?.asJsonObject?.get("token")?.asString)
        } finally {
            backend.stop()
        }
    }

    /** Without an e-mail on the profile no code can be sent: the learner is told to ask the admin to add one. */
    @Test
    fun withoutAnEmailTheAdminIsToBeContacted() {
        val backend = StartChain.backend(seed(""))
        try {
            SessionLogin.loginWithColours()
            Learner.started { MaterialWeblinkActivity.startWithCourse(it, Courses.course(), Courses.slot(slot), 11, 0, 0, 0, 0) }
            assertTrue(StartChain.until { dialogShows("warning_contact_admin_add_email") })
            assertTrue(backend.get("identification/checkpoint/7/validate") == null)
        } finally {
            backend.stop()
        }
    }
}
