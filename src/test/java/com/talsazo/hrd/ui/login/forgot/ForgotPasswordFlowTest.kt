/*
 * Goes through the old forgot-password flow after the account lookup: the result screen requests
 * an OTP, the six code boxes check the code, and a reset screen sets the new password. Screens are
 * opened either through their own start functions (Started.by) or through the whole flow from the
 * forgot-password screen. backend.get reads the body the app posted to a path, and backend.put
 * adds an answer while a test runs.
 */
package com.talsazo.hrd.ui.login.forgot

import android.widget.EditText
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity
import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity
import com.talsazo.hrd.ui.login.reset.ResetPasswordActivity
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The old forgot-password flow after the account lookup: pick the OTP channel, enter the code. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordFlowTest {
    @Test
    fun resultShowsTheEmailAndNextRequestsAnOtpByEmail() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            // The trailing 1 is the type the lookup screen passes when it found an email.
            val result = Started.by { ForgotPasswordResultActivity.start(it, "alice", ForgotPassword(email = "a@example.org"), 1) }
            assertTrue(result.shows("a@example.org"))
            result.findViewById<TextView>(R.id.btnNext).performClick()
            val otp = StartChain.nextIntent()!!
            assertEquals(ForgotPasswordOTPActivity::class.java.name, otp.component!!.className)
            assertEquals("a@example.org", otp.getStringExtra("EXTRAS_USERNAME_OR_EMAIL_HIDE"))
            // The OTP request body records the chosen channel, and type 1 asks for the code by
            // email.
            assertEquals(1, backend.get("account/forget/password/otp").asJsonObject.get("type").asInt)
        } finally {
            backend.stop()
        }
    }

    /**
     * Puts character i of the code into box i and submits, so the code needs at least six
     * characters or substring throws.
     */
    private fun enter(otp: android.app.Activity, code: String) {
        listOf(R.id.edtOTP1, R.id.edtOTP2, R.id.edtOTP3, R.id.edtOTP4, R.id.edtOTP5, R.id.edtOTP6)
            .forEachIndexed { i, id -> otp.findViewById<EditText>(id).setText(code.substring(i, i + 1)) }
        otp.findViewById<TextView>(R.id.btnNext).performClick()
    }

    /** From the forgot-password screen to a new password by the code the stock seed's account receives; then only the new password logs in. */
    @Test
    fun resetByOtpThenTheNewPasswordLogsIn() {
        // With no argument the backend uses the stock seed, whose account has a known email and
        // accepts one fixed code.
        val backend = StartChain.backend()
        try {
            Started.config()
            val forgot = Started.by { ForgotPasswordActivity.start(it) }
            forgot.findViewById<EditText>(R.id.edtEmail).setText("learner")
            forgot.findViewById<TextView>(R.id.btnNext).performClick()
            val result = StartChain.next()!!
            assertTrue(result.shows("learner@learnspace.example"))
            result.findViewById<TextView>(R.id.btnNext).performClick()
            val otp = StartChain.next()!!
            // A wrong code first, to check that a failed try leaves the screen usable for a second
            // one.
            enter(otp, "111111")
            val red = otp.getColor(R.color.red)
            assertTrue(StartChain.until { otp.findViewById<EditText>(R.id.edtOTP1).currentTextColor == red })
            // The code the stock seed's account receives, which opens the reset screen.
            enter(otp, "246810")
            val reset = StartChain.next()!!
            assertTrue(reset is ResetPasswordActivity)
            reset.findViewById<EditText>(R.id.edtNewPassword).setText("N3w-secret")
            // The two passwords differ on purpose, and the server's password_not_match key must
            // show before the matching retry.
            reset.findViewById<EditText>(R.id.edtConfirmPassword).setText("N3w-other")
            reset.findViewById<TextView>(R.id.btnResetPassword).performClick()
            assertTrue(StartChain.until { reset.shows("password_not_match") })
            reset.findViewById<EditText>(R.id.edtConfirmPassword).setText("N3w-secret")
            reset.findViewById<TextView>(R.id.btnResetPassword).performClick()
            assertTrue(StartChain.until { dialogShows("complete_changed_password") })
            // Once the reset is done, signing in with the old password throws, so the server
            // really changed it.
            assertThrows(IllegalStateException::class.java) { SessionLogin.login("learner", "learner-pass") }
            SessionLogin.login("learner", "N3w-secret")
        } finally {
            backend.stop()
        }
    }

    @Test
    fun rightCodeOpensTheNewPasswordScreen() {
        // The answer exists only at the path with reference REF1 and code 409173, so any other
        // pair is refused.
        val backend = StartChain.backend("""{"documents": {"account/reset/password/otp/REF1/token/409173": {}}}""")
        try {
            Started.config()
            val otp = Started.by { ForgotPasswordOTPActivity.start(it, "alice", "a@example.org", "REF1", 1) }
            enter(otp, "409173")
            val reset = StartChain.nextIntent()!!
            assertEquals(ResetPasswordActivity::class.java.name, reset.component!!.className)
            assertEquals("409173", reset.getStringExtra("EXTRAS_OTP"))
            // The extra key is spelled EXTRAS_REFERNCE_ID, and the reset screen reads that exact
            // key.
            assertEquals("REF1", reset.getStringExtra("EXTRAS_REFERNCE_ID"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun resendOpensAfterTheCountdownAndTheNewReferenceIsVerified() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            val otp = Started.by { ForgotPasswordOTPActivity.start(it, "alice", "a@example.org", "REF1", 1) }
            val resend = otp.findViewById<TextView>(R.id.btnResend)
            // Resend stays disabled while the countdown that starts with the screen is running.
            assertFalse(resend.isEnabled)
            // Advancing the main looper by 61 seconds runs the whole countdown out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            assertTrue(resend.isEnabled)
            resend.performClick()
            // After a resend the button turns off again, which shows a new countdown started.
            assertTrue(StartChain.until { !resend.isEnabled }) // the new code restarts the countdown
            // The reference the app sent in the resend request, read back from the stub backend.
            val ref = backend.get("account/forget/password/otp/resend").asJsonObject.get("reference_id").asString
            // The code is accepted only under the new reference, so verification must use the
            // resend's reference and not REF1.
            backend.put("account/reset/password/otp/$ref/token/409173", "{}")
            enter(otp, "409173")
            assertEquals(ref, StartChain.nextIntent()!!.getStringExtra("EXTRAS_REFERNCE_ID"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun wrongCodeMarksTheBoxesAndStays() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            val otp = Started.by { ForgotPasswordOTPActivity.start(it, "alice", "a@example.org", "REF1", 1) }
            enter(otp, "111111")
            val red = otp.getColor(R.color.red)
            // The boxes turn the app's red colour to mark a refused code.
            assertTrue(StartChain.until { otp.findViewById<EditText>(R.id.edtOTP1).currentTextColor == red })
            assertNull(StartChain.nextIntent(500))
        } finally {
            backend.stop()
        }
    }
}
