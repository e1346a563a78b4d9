/*
 * Covers the old forgot-password screen: a known name opens the result screen with the account's
 * email, the login text colour carries over from the login screen, and a status in the answer
 * stays on the screen. Each test points the app at a stub backend whose documents are keyed by
 * request path, and stops it in finally.
 */
package com.talsazo.hrd.ui.login.forgot

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.google.android.material.textfield.TextInputLayout
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import java.io.File
import org.robolectric.RuntimeEnvironment
import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity
import com.talsazo.hrd.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {
    @Test
    fun submittedNameOpensTheResultWithTheAccountsEmail() {
        // The document path ends in the submitted name, so only "alice" gets this answer.
        val backend = StartChain.backend("""{"documents": {"account/forget/password/otp/alice": {"email": "a@example.org"}}}""")
        try {
            val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().visible().get()
            activity.findViewById<EditText>(R.id.edtEmail).setText("alice")
            activity.findViewById<Button>(R.id.btnNext).performClick()
            // nextIntent gives the intent the screen started without launching it, so its extras
            // can be read directly.
            val next = StartChain.nextIntent()!!
            assertEquals(ForgotPasswordResultActivity::class.java.name, next.component!!.className)
            assertEquals("alice", next.getStringExtra("EXTRAS_USERNAME_OR_EMAIL"))
            // With an email in the answer the type extra is 1, and 0 would mean the extra is
            // missing.
            assertEquals(1, next.getIntExtra("EXTRAS_TYPE", 0))
        } finally {
            backend.stop()
        }
    }

    /** The login screen and the forgot-password screen it opens paint their hints and typed text in the configured login text colour. */
    @Test
    fun loginAndItsForgotPasswordTakeTheLoginTextColour() {
        // Changes the seed's login_text_color from its #212121 default to a different value, so a
        // colour that was not set from config would show up.
        val backend = StartChain.backend(File(StartChain.SEED).readText().replace("\"login_text_color\": {\"value\": \"#212121\"}", "\"login_text_color\": {\"value\": \"#00695C\"}"))
        try {
            StartChain.launch(Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java))
            val login = StartChain.next()!!
            // Waits until the login form has drawn its text before the colours are read.
            assertTrue(StartChain.until { login.shows("Forgot password?") })
            // Checks both the hint colour of the layout and the typed-text colour of the field
            // inside it.
            assertEquals(Color.parseColor("#00695C"), login.findViewById<TextInputLayout>(R.id.tiEmail).defaultHintTextColor!!.defaultColor)
            assertEquals(Color.parseColor("#00695C"), login.findViewById<EditText>(R.id.edtUsername).currentTextColor)
            login.findViewById<View>(R.id.btnForgotPassword).performClick()
            val forgot = StartChain.next()!!
            assertTrue(forgot is ForgotPasswordActivity)
            assertEquals(Color.parseColor("#00695C"), forgot.findViewById<TextInputLayout>(R.id.inputLayoutUsername).defaultHintTextColor!!.defaultColor)
            assertEquals(Color.parseColor("#00695C"), forgot.findViewById<EditText>(R.id.edtEmail).currentTextColor)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun statusInTheAnswerIsShownAndNoResultOpens() {
        // An answer with a status field and no email or phone stands for a failed lookup.
        val backend = StartChain.backend("""{"documents": {"account/forget/password/otp/ghost": {"status": "account_not_found"}}}""")
        try {
            val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().visible().get()
            activity.findViewById<EditText>(R.id.edtEmail).setText("ghost")
            activity.findViewById<Button>(R.id.btnNext).performClick()
            assertTrue(StartChain.until { activity.shows("account_not_found") })
            // No result screen may start after a status answer.
            assertNull(StartChain.nextIntent(500))
        } finally {
            backend.stop()
        }
    }
}
