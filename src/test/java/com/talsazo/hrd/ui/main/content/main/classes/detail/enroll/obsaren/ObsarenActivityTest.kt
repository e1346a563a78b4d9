/*
 * Robolectric tests that open class 7's certificate screen in a logged-in session against a seeded
 * backend and check what it shows. Each test starts the backend first, logs in, and opens the
 * screen through the shared helper. The backend is stopped in a finally block, so a failed
 * assertion does not leave it running.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren

import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObsarenActivityTest {
    /** Opens class 7's certificate as the class screen does. */
    private fun openClassCertificate() = StartChain.startedFrom { ObsarenActivity.startWithClasses(it, Classes(id = 7, name = "Fire drill class",
        enroll_condition = BaseEnrollCondition(code = "enroll", color = "#1565C0", is_clickable = true))) }

    @Test
    fun showsTheClassCertificate() {
        // Seeds a certificate that is not approved; this test checks only that its name appears,
        // and the assertion fails unless StartChain.until reports it shown.
        val backend = StartChain.backend(SessionLogin.seed(""""event/7/certificate": {"name": "Fire safety certificate",
            "is_approve": false, "url_thumbnail": ""}"""))
        try {
            SessionLogin.login()
            val screen = openClassCertificate()
            assertTrue(StartChain.until { screen.shows("Fire safety certificate") })
        } finally {
            backend.stop()
        }
    }

    /** An approved certificate fetches its image by the thumbnail's file name and shows it in place of the not-available notice. */
    @Test
    fun approvedCertificateShowsItsImage() {
        // The image route pairs class id 7 with 42.png, the last path segment of the thumbnail
        // URL, so the image request has a seeded body to receive.
        val backend = StartChain.backend(SessionLogin.seed(""""event/7/certificate": {"name": "Fire safety certificate",
            "is_approve": true, "url_thumbnail": "http://files.example/cert/42.png"},
            "event/7/certificate/image/42.png": {}"""))
        try {
            SessionLogin.login()
            val screen = openClassCertificate()
            assertTrue(StartChain.until { screen.shows("Fire safety certificate") })
            // Both visibility checks run once, without until, so they rely on the image state
            // already being set when the certificate name appears.
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.certificateImage).visibility)
            assertEquals(View.GONE, screen.findViewById<View>(R.id.notAvailableLayout).visibility)
        } finally {
            backend.stop()
        }
    }
}
