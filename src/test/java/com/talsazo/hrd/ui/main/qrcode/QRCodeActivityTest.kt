/*
 * Drives the QR scanner screen with made-up scan results, since a Robolectric test has no camera.
 * Each test starts a stub backend from a seed and stops it in finally. Login tests go splash
 * screen, then login screen, then scanner, and hand the scanner's result back to the login screen.
 * Check-in tests sign in first, then open the scanner for a class id or a request code. The seed's
 * keys name the check-in paths the scan should reach.
 */
package com.talsazo.hrd.ui.main.qrcode

import android.app.Activity
import android.content.Intent
import android.view.View
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.main.MainActivity
import java.io.File
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.shownDialog
import com.talsazo.hrd.ui.login.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The QR scanner: a login code goes back to the login screen; a class code checks in. */
@RunWith(RobolectricTestRunner::class)
class QRCodeActivityTest {
    /**
     * Feeds a QR result straight into the scanner's handler; the cast fails if the activity passed
     * in is not a QRCodeActivity.
     */
    private fun scan(qr: Activity, text: String) =
        (qr as QRCodeActivity).handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))

    /** The start seed with the QR login on and a QR code for the sample account. */
    private fun qrSeed() = File(StartChain.SEED).readText()
        .replace("\"password\": \"learner-pass\"", "\"password\": \"learner-pass\", \"qrcode\": \"QR-LEARNER\"")
        .replace("\"is_forgot_password\": {\"value\": true}", "\"is_forgot_password\": {\"value\": true}, \"login_qr\": {\"value\": true}")

    /** From the login screen's QR option: the scanned code goes back to the login screen, which signs in with it. */
    private fun scanFromLogin(code: String): Activity {
        // The splash screen must start the login screen itself, so the QR option is tested as a
        // real user would reach it.
        StartChain.launch(Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity::class.java))
        val login = StartChain.next()!!
        assertTrue(login is LoginActivity)
        // The QR option only shows when the seed turns login_qr on, which qrSeed does.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.layoutQrcode).visibility)
        login.findViewById<View>(R.id.layoutQrcode).performClick()
        val qrIntent = StartChain.nextIntent()!!
        val qr = StartChain.launch(qrIntent)
        // Polls until StartChain.allowPermissions returns non-null for the scanner, so a result is
        // only scanned once that call succeeds.
        assertTrue(StartChain.until { StartChain.allowPermissions(qr) != null })
        scan(qr, code)
        assertTrue(qr.isFinishing)
        // Delivers the scanner's result code and intent to the login screen as its activity
        // result; the login screen then signs in with the scanned code.
        shadowOf(login).receiveResult(qrIntent, shadowOf(qr).resultCode, shadowOf(qr).resultIntent)
        return login
    }

    @Test
    fun loginCodeSignsInAndOpensMain() {
        val backend = StartChain.backend(qrSeed())
        try {
            scanFromLogin("QR-LEARNER")
            // QR-LEARNER is the code qrSeed gives the sample account, so signing in succeeds and
            // the next activity started is MainActivity.
            assertEquals(MainActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun unknownLoginCodeKeepsTheLoginScreen() {
        val backend = StartChain.backend(qrSeed())
        try {
            val login = scanFromLogin("QR-SOMEONE-ELSE")
            // A code with no matching account gives the login error text.
            assertTrue(StartChain.until { login.shows("Wrong username or password") })
            // No further activity intent is expected, so the login screen stays in front.
            assertNull(StartChain.nextIntent(500))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun classCodeChecksInAndShowsTheResult() {
        // The seed key holds the class id 7 and the scanned code ROOM-A, and its popup_text is the
        // text the result dialog is expected to show.
        val backend = StartChain.backend(SessionLogin.seed(""""event/7/check-in/android/ROOM-A": {"popup_text": "check_in_complete", "datetime_checkin": "2026-12-17T09:00:00"}"""))
        try {
            Started.config()
            SessionLogin.login()
            // Opening the scanner for class id 7 makes a scan check into that class directly.
            val qr = Started.by { QRCodeActivity.startForClassesId(it, 7) }
            scan(qr, "ROOM-A")
            assertTrue(StartChain.until { dialogShows("check_in_complete") })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun codeFromMoreLetsTheUserPickTheSessionToCheckInto() {
        // An empty datetime_checkin with two sessions in check_in_list makes the app ask which
        // session to check into.
        val backend = StartChain.backend(SessionLogin.seed(""""check-in/EVT-9": {"datetime_checkin": "",
            "check_in_list": [{"id": 11, "session_name": "Morning session"}, {"id": 12, "session_name": "Afternoon session"}]}"""))
        try {
            Started.config()
            SessionLogin.login()
            // Opened by request code 890 rather than by a class id, so the scanned code alone says
            // where to check in.
            val qr = Started.by { QRCodeActivity.startForRequestCode(it, 890) }
            scan(qr, "EVT-9")
            assertTrue(StartChain.until { dialogShows("Afternoon session") })
            val sessions = shownDialog("Afternoon session")!!.window!!.decorView
            tapText(sessions, "Afternoon session")
            tapText(sessions, "confirm")
            assertTrue(StartChain.until { backend.get("check-in/EVT-9/multiple") != null })
            // Only the tapped Afternoon session, id 12, is sent in session_id_list to the multiple
            // check-in path.
            assertEquals("[12]", backend.get("check-in/EVT-9/multiple").asJsonObject.get("session_id_list").toString())
        } finally {
            backend.stop()
        }
    }
}
