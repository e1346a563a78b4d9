package com.talsazo.hrd.ui.login.forgot

import android.widget.Button
import android.widget.EditText
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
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
        val backend = StartChain.backend("""{"documents": {"account/forget/password/otp/alice": {"email": "a@example.org"}}}""")
        try {
            val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().visible().get()
            activity.findViewById<EditText>(R.id.edtEmail).setText("alice")
            activity.findViewById<Button>(R.id.btnNext).performClick()
            val next = StartChain.nextIntent()!!
            assertEquals(ForgotPasswordResultActivity::class.java.name, next.component!!.className)
            assertEquals("alice", next.getStringExtra("EXTRAS_USERNAME_OR_EMAIL"))
            assertEquals(1, next.getIntExtra("EXTRAS_TYPE", 0))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun statusInTheAnswerIsShownAndNoResultOpens() {
        val backend = StartChain.backend("""{"documents": {"account/forget/password/otp/ghost": {"status": "account_not_found"}}}""")
        try {
            val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().visible().get()
            activity.findViewById<EditText>(R.id.edtEmail).setText("ghost")
            activity.findViewById<Button>(R.id.btnNext).performClick()
            assertTrue(StartChain.until { activity.shows("account_not_found") })
            assertNull(StartChain.nextIntent(500))
        } finally {
            backend.stop()
        }
    }
}
