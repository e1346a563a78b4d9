/*
 * Checks the account-lock screen: a locked sign-in opens it with the server's reason, sending an
 * email posts a reset request, an unknown email shows the server's status, and the send button
 * waits for a typed email. Each test stops its stub backend in finally.
 */
package com.talsazo.hrd.ui.login.lock

import android.graphics.Color
import android.widget.EditText
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.ui.login.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountLockActivityTest {
    @Test
    fun lockedAccountAtLoginShowsTheReasonAndSendsTheResetRequest() {
        // Adds a locked member to the stock seed's account, so a correct password still ends on
        // the lock screen.
        val backend = StartChain.backend(Started.seedWithAccount("\"locked\": \"account_locked_too_many_attempts\""))
        try {
            Started.signIn("learner", "learner-pass")
            val lock = StartChain.next()!!
            assertTrue(lock is AccountLockActivity)
            assertTrue(lock.shows("account_locked_too_many_attempts"))
            // The colour is the seed's unchanged login_text_color.
            assertEquals(Color.parseColor("#212121"), lock.findViewById<EditText>(R.id.edtEmail).currentTextColor) // the seed's login_text_color
            lock.findViewById<EditText>(R.id.edtEmail).setText("learner@learnspace.example")
            lock.findViewById<TextView>(R.id.btnNext).performClick()
            assertTrue(StartChain.until { dialogShows("check_your_email") })
            // The email the learner typed is the one posted in the reset request body.
            assertEquals("learner@learnspace.example", backend.get("account/forget/password").asJsonObject.get("email").asString)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun unknownEmailShowsTheServersStatus() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            // Opened straight through its start function with a reason, skipping the sign-in.
            val lock = Started.by { AccountLockActivity.start(it, "account_locked_too_many_attempts") }
            lock.findViewById<EditText>(R.id.edtEmail).setText("nobody@example.org")
            lock.findViewById<TextView>(R.id.btnNext).performClick()
            assertTrue(StartChain.until { lock.shows("email_not_found") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun sendStaysOffUntilAnEmailIsTyped() {
        val backend = StartChain.backend("""{"documents": {}}""")
        try {
            Started.config()
            val lock = Started.by { AccountLockActivity.start(it, "account_locked_too_many_attempts") }
            val email = lock.findViewById<EditText>(R.id.edtEmail)
            // Typing a letter and then clearing it runs the text-change path down to an empty
            // field, where send must be off.
            email.setText("x")
            email.setText("")
            assertFalse(lock.findViewById<TextView>(R.id.btnNext).isEnabled)
            email.setText("a@example.org")
            assertTrue(lock.findViewById<TextView>(R.id.btnNext).isEnabled)
        } finally {
            backend.stop()
        }
    }
}
