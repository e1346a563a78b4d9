package com.talsazo.hrd.ui.main.content.main.live.detail

import android.app.Activity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveDetailActivityTest {
    @Test
    fun showsTheLiveFromTheBackend() {
        val backend = StartChain.backend(SessionLogin.seed(""""live/v2": {"results": [{"id": 9, "name": "Morning broadcast",
            "desc": "Plant safety news", "status": 1, "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T10:00:00",
            "enroll_condition": {"code": "enroll", "color": "#1565C0", "case": 10, "is_clickable": true}}]}"""))
        try {
            SessionLogin.login()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            LiveDetailActivity.start(caller, 9)
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            assertTrue(StartChain.until { screen.shows("Morning broadcast") })
        } finally {
            backend.stop()
        }
    }
}
