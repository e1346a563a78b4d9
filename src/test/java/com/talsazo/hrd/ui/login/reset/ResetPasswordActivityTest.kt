package com.talsazo.hrd.ui.login.reset

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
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
    private fun type(a: Activity, password: String, confirm: String) {
        a.findViewById<EditText>(R.id.edtNewPassword).setText(password)
        a.findViewById<EditText>(R.id.edtConfirmPassword).setText(confirm)
        a.findViewById<TextView>(R.id.btnResetPassword).performClick()
    }

    @Test
    fun forcedResetSendsTheNewPasswordWithTheLoginToken() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            val reset = Started.by { ResetPasswordActivity.navigateWithRequest(it, ResetPasswordRequest("email", "", "", "tok1"), "password_expired", 0) }
            type(reset, "N3w-secret", "N3w-secret")
            assertTrue(StartChain.until { backend.get("account/reset/password") != null })
            val sent = backend.get("account/reset/password").asJsonObject
            assertEquals("tok1", sent.get("token").asString)
            assertEquals("N3w-secret", sent.get("new_password").asString)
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
            assertNull(backend.get("account/reset/password"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun newScreenSendsThePasswordWithTheOtp() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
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
