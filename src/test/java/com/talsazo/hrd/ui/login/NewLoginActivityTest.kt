/*
 * Drives the new login layout from the splash screen against a stub backend. The checks cover the
 * forgot-password and register buttons, a wrong password, a dropped connection and the
 * lite-package back arrow. Each test starts the backend from a seed whose login layout is switched
 * to 1, and stops it in finally, so a failed assertion does not leave the server running for the
 * next test.
 */
package com.talsazo.hrd.ui.login

import android.content.Intent
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity
import com.talsazo.hrd.ui.login.register.NewRegisterActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The new login layout's ways into the sign-in flows: forgotten password and sign-up. */
@RunWith(RobolectricTestRunner::class)
class NewLoginActivityTest {
    /**
     * Fails with a cast error if the splash screen does not lead straight to the new login
     * activity.
     */
    private fun newLogin(): NewLoginActivity {
        StartChain.launch(Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java))
        return StartChain.next() as NewLoginActivity
    }

    /**
     * Sets config__login_layout from "0" to "1" so the splash screen opens the new login layout
     * instead of the default one.
     */
    private val seed = File(StartChain.SEED).readText()
        .replace("\"config__login_layout\": {\"value\": \"0\"}", "\"config__login_layout\": {\"value\": \"1\"}")

    @Test
    fun forgotPasswordOpensTheNewFlow() {
        val backend = StartChain.backend(seed)
        try {
            newLogin().findViewById<View>(R.id.btnForgotPassword).performClick()
            assertEquals(NewForgotPasswordActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun registerOpensTheSignUpForm() {
        val backend = StartChain.backend(seed)
        try {
            newLogin().findViewById<View>(R.id.btnRegister).performClick()
            assertEquals(NewRegisterActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun wrongPasswordMarksTheFieldsAndStays() {
        val backend = StartChain.backend(seed)
        try {
            // Saves the seed's config first, the way the splash screen would, so the login screen
            // has its colours and layout before the sign-in request.
            Started.config()
            val login = newLogin()
            login.findViewById<android.widget.TextView>(R.id.edtUsername).text = "learner"
            login.findViewById<android.widget.TextView>(R.id.edtPassword).text = "nope"
            login.findViewById<View>(R.id.btnLogin).performClick()
            // until polls the condition and returns whether it became true before it gave up, so a
            // slow error message still passes.
            assertTrue(StartChain.until { login.showsPart("Wrong username or password") })
            // No activity may start within the wait, so the learner stays on the login screen.
            assertEquals(null, StartChain.nextIntent(500))
        } finally {
            backend.stop()
        }
    }

    /** A connection that drops as the learner signs in: the error takes the loading spinner away, so the form is usable again. */
    @Test
    fun droppedConnectionAtSignInTakesTheSpinnerAway() {
        val backend = StartChain.backend(seed)
        // The backend stops as soon as the login screen is shown, so the sign-in below has no
        // server to reach.
        val login = try {
            Started.config()
            newLogin()
        } finally {
            backend.stop()
        }
        login.findViewById<android.widget.TextView>(R.id.edtUsername).text = "learner"
        login.findViewById<android.widget.TextView>(R.id.edtPassword).text = "learner-pass"
        login.findViewById<View>(R.id.btnLogin).performClick()
        // Passes once StartChain reports an answer and no showing dialog still holds a
        // progressBar, which means the error has closed the loading dialog.
        assertTrue(StartChain.until { StartChain.answered() &&
            org.robolectric.shadows.ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.progressBar) != null } })
    }

    /** The lite package's new login: its back arrow (imgBack) returns to the workspace pick (skipped in the default build). */
    @Test
    fun litePackageBackArrowReturnsToTheWorkspacePick() {
        // Skipped unless the build is the lite-package flavor, because only that flavor opens the
        // workspace pick first.
        org.junit.Assume.assumeTrue(com.talsazo.blcp.BuildConfig.FLAVOR == "talsazoLitePackageFlavor")
        val backend = StartChain.backend(seed)
        try {
            StartChain.launch(Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java))
            val pick = StartChain.next()!!
            pick.findViewById<android.widget.TextView>(R.id.edtInput).text = "myschool"
            pick.findViewById<View>(R.id.btnSubmitDomain).performClick()
            // This screen is passed over; the one after it is the new login.
            StartChain.next()
            (StartChain.next() as NewLoginActivity).findViewById<View>(R.id.imgBack).performClick()
            assertEquals(com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }
}
