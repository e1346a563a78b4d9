package com.talsazo.hrd.ui.main.content.main.classes.detail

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
class ClassesDetailActivityTest {
    private val classSeed = """"event": {"results": [{"id": 7, "name": "Fire drill class", "desc": "Evacuation practice",
        "datetime_start": "2026-12-20T09:00:00", "datetime_end": "2026-12-20T12:00:00"}]},
        "event/7/curriculum": {"date_list": []}"""

    @Test
    fun showsTheOpenClassFromTheBackend() {
        val backend = StartChain.backend(SessionLogin.seed(classSeed))
        try {
            SessionLogin.login()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            ClassesDetailActivity.start(caller, 7)
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            assertTrue(StartChain.until { screen.shows("Fire drill class") })
        } finally {
            backend.stop()
        }
    }
}
