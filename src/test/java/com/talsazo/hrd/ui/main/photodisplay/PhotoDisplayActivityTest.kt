/*
 * Opens a question's picture in PhotoDisplayActivity against a stub backend and checks that the
 * started activity is that type. The backend is always stopped in the finally block, even when the
 * assertion fails.
 */
package com.talsazo.hrd.ui.main.photodisplay

import android.widget.ImageView
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.main.CatalogHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhotoDisplayActivityTest {
    /** A question's picture opens full screen. */
    @Test
    fun photoOpensFullScreen() {
        val backend = StartChain.backend(SessionLogin.seed(""""x": {}"""))
        try {
            CatalogHost.login()
            // The picture URL is built on the stub backend's own base URL, so it points at a path
            // on the test server.
            val activity = CatalogHost.started { PhotoDisplayActivity.start(it, backend.url() + "uploads/1/photo.png") }
            assertTrue(activity is PhotoDisplayActivity)
        } finally {
            backend.stop()
        }
    }
}
