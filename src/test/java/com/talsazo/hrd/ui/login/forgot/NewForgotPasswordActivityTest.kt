/*
 * Goes through the new forgot-password flow: the name lookup, the result screen for the channel
 * found, and the OTP screen that opens the new reset screen. Each screen starts through its own
 * start function against a stub backend, and each test stops the backend in finally.
 */
package com.talsazo.hrd.ui.login.forgot

import android.widget.EditText
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity
import com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity
import com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The new forgot-password flow: account lookup, OTP channel, code. */
@RunWith(RobolectricTestRunner::class)
class NewForgotPasswordActivityTest {
    @Test
    fun submittedNameOpensTheResultWithTheAccountsPhone() {
        // An answer that holds only a phone, so the result screen must show the phone as its
        // channel.
        val backend = StartChain.backend("""{"documents": {"account/forget/password/otp/bob": {"phone": "08x-xxx-1234"}}}""")
        try {
            Started.config()
            val forgot = Started.by { NewForgotPasswordActivity.start(it) }
            forgot.findViewById<EditText>(R.id.edtEmail).setText("bob")
            forgot.findViewById<TextView>(R.id.btnNext).performClick()
            val result = StartChain.next()!!
            assertEquals(NewForgotPasswordResultActivity::class.java.name, result.javaClass.name)
            assertTrue(result.shows("08x-xxx-1234"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun accountWithoutEmailOrPhoneIsSentToTheAdmin() {
        // An empty lookup answer with neither email nor phone sets the result type to 2, and the
        // screen sends the learner to an admin.
        val backend = StartChain.backend("""{"documents": {"account/forget/password/otp/carol": {}}}""")
        try {
            Started.config()
            val forgot = Started.by { NewForgotPasswordActivity.start(it) }
            forgot.findViewById<EditText>(R.id.edtEmail).setText("carol")
            forgot.findViewById<TextView>(R.id.btnNext).performClick()
            val result = StartChain.next()!!
            assertEquals(2, result.intent.getIntExtra("EXTRAS_TYPE", 0))
            assertTrue(result.shows("contact_admin"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun emptyNameAsksForItAndSendsNothing() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            val forgot = Started.by { NewForgotPasswordActivity.start(it) }
            forgot.findViewById<TextView>(R.id.btnNext).performClick()
            // Checked at once, without polling, because the missing name is caught before any
            // request goes out.
            assertTrue(forgot.shows("required_username_or_email"))
            // Nothing may start while the name is empty.
            assertNull(StartChain.nextIntent(500))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun resultRequestsAnOtpAndTheRightCodeOpensTheNewPasswordScreen() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            val result = Started.by { NewForgotPasswordResultActivity.start(it, "alice", ForgotPassword(email = "a@example.org"), 1) }
            assertTrue(result.shows("a@example.org"))
            result.findViewById<TextView>(R.id.btnNext).performClick()
            val otpIntent = StartChain.nextIntent()!!
            assertEquals(NewForgotPasswordOTPActivity::class.java.name, otpIntent.component!!.className)
            // This flow's extra is spelled EXTRAS_REFERENCE_ID, unlike the old flow's
            // EXTRAS_REFERNCE_ID.
            val ref = otpIntent.getStringExtra("EXTRAS_REFERENCE_ID")!!
            // The token answer can be added only after the app has made up its reference, so it
            // goes in here.
            backend.put("account/reset/password/otp/$ref/token/123456", "{}")
            // Launches the captured intent, so the OTP screen gets exactly the extras the result
            // screen put in it.
            val otp = StartChain.launch(otpIntent)
            // One digit per box, in box order, as the enter helper in the old flow's test does.
            listOf(R.id.edtOTP1, R.id.edtOTP2, R.id.edtOTP3, R.id.edtOTP4, R.id.edtOTP5, R.id.edtOTP6)
                .forEachIndexed { i, id -> otp.findViewById<EditText>(id).setText("123456".substring(i, i + 1)) }
            otp.findViewById<TextView>(R.id.btnNext).performClick()
            val reset = StartChain.nextIntent()!!
            assertEquals(NewResetPasswordActivity::class.java.name, reset.component!!.className)
            assertEquals("123456", reset.getStringExtra("EXTRAS_OTP"))
        } finally {
            backend.stop()
        }
    }
}
