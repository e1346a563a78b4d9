/*
 * Drives the password-reset screens under Robolectric against a stub backend built from JSON seed
 * documents. Each test checks what the screen shows and what body the stub recorded on the reset
 * path. Every test starts the backend first and stops it in a finally block, so a failed assertion
 * still releases it. A screen is reached either through the real sign-in chain (Started.signIn,
 * then StartChain.next) or through the screen's own start helper run by Started.by. The type
 * helper always fills the new password, then the confirmation, then taps the button.
 */
package com.talsazo.hrd.ui.login.reset

import android.app.Activity
import android.graphics.Color
import android.widget.EditText
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Setting a new password: old screen (forced reset after login, or after an OTP) and new screen. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest {
    /**
     * Both fields are set before the click, so whatever the screen compares or sends is exactly
     * the pair the test chose.
     */
    private fun type(a: Activity, password: String, confirm: String) {
        a.findViewById<EditText>(R.id.edtNewPassword).setText(password)
        a.findViewById<EditText>(R.id.edtConfirmPassword).setText(confirm)
        a.findViewById<TextView>(R.id.btnResetPassword).performClick()
    }

    @Test
    fun expiredPasswordAtLoginIsRenewedHere() {
        // seedWithAccount puts reset_token tok1 into the account seed, and the test later asserts
        // that this exact token travelled in the reset request.
        val backend = StartChain.backend(Started.seedWithAccount("\"reset_token\": \"tok1\""))
        try {
            Started.signIn("learner", "learner-pass")
            // Signing in with this account is expected to chain straight into the reset screen, so
            // the next started activity is taken as that screen; the !! fails the test if nothing
            // was started.
            val reset = StartChain.next()!!
            assertTrue(reset is ResetPasswordActivity)
            assertEquals(Color.parseColor("#212121"), reset.findViewById<EditText>(R.id.edtNewPassword).currentTextColor) // the seed's login_text_color
            type(reset, "N3w-secret", "N3w-secret")
            assertTrue(StartChain.until { dialogShows("complete_changed_password") })
            // backend.get returns the JSON body the stub recorded for that path, so its token
            // field shows that the login's reset_token was passed on.
            assertEquals("tok1", backend.get("account/reset/password").asJsonObject.get("token").asString)
            // Signing in again with the new password exercises the changed credentials end to end.
            SessionLogin.login("learner", "N3w-secret")
        } finally {
            backend.stop()
        }
    }

    @Test
    fun expiredResetTokenShowsTheServersReason() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            // With no seeded documents, the reset call is expected to fail, and the screen must
            // show the server's token_expired text rather than a success.
            val reset = Started.by { ResetPasswordActivity.navigateWithRequest(it, ResetPasswordRequest("force", "", "", "old"), "password_expired", 0) }
            type(reset, "N3w-secret", "N3w-secret")
            assertTrue(StartChain.until { reset.shows("token_expired") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun differentConfirmationIsRefusedBeforeSending() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            val reset = Started.by { ResetPasswordActivity.navigateWithRequest(it, ResetPasswordRequest("email", "", "", "tok1"), "password_expired", 0) }
            type(reset, "N3w-secret", "other")
            assertTrue(reset.shows("password_not_match"))
            // The stub recorded nothing on the reset path, so the mismatch was refused on the
            // device and no request went out.
            assertNull(backend.get("account/reset/password"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun expiredPasswordAtTheNewLoginIsRenewedOnTheNewScreen() {
        // Switching config__login_layout from 0 to 1 makes the same sign-in lead to
        // NewResetPasswordActivity instead of the old screen.
        val backend = StartChain.backend(Started.seedWithAccount("\"reset_token\": \"tok2\"")
            .replace("\"config__login_layout\": {\"value\": \"0\"}", "\"config__login_layout\": {\"value\": \"1\"}"))
        try {
            Started.signIn("learner", "learner-pass")
            val reset = StartChain.next()!!
            assertTrue(reset is NewResetPasswordActivity)
            type(reset, "N3w-secret", "N3w-secret")
            // This screen's success is judged by the request the stub recorded, so the test waits
            // for that body rather than a dialog.
            assertTrue(StartChain.until { backend.get("account/reset/password") != null })
            assertEquals("tok2", backend.get("account/reset/password").asJsonObject.get("token").asString)
            SessionLogin.login("learner", "N3w-secret")
        } finally {
            backend.stop()
        }
    }

    @Test
    fun differentConfirmationOnTheNewScreenIsRefusedByTheServer() {
        val backend = StartChain.backend(Started.seedWithAccount("\"reset_token\": \"tok3\"")
            .replace("\"config__login_layout\": {\"value\": \"0\"}", "\"config__login_layout\": {\"value\": \"1\"}"))
        try {
            Started.signIn("learner", "learner-pass")
            val reset = StartChain.next()!!
            type(reset, "N3w-secret", "N3w-other")
            // Unlike the old screen, this wait is polled, because the mismatch message arrives
            // only after the server answers.
            assertTrue(StartChain.until { reset.shows("password_not_match") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun newScreenSendsThePasswordWithTheOtp() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            // startWithOtp hands over an OTP and reference id, and the submit is expected on the
            // otp variant of the reset path with REF3 as reference_id.
            val reset = Started.by { NewResetPasswordActivity.startWithOtp(it, "123456", "REF3", "forgot_password_suggest", 1) }
            type(reset, "N3w-secret", "N3w-secret")
            assertTrue(StartChain.until { backend.get("account/reset/password/otp") != null })
            val sent = backend.get("account/reset/password/otp").asJsonObject
            assertEquals("REF3", sent.get("reference_id").asString)
        } finally {
            backend.stop()
        }
    }
}
