/*
 * Starts ClassesProgramDetailActivity through startWithProgramId from a bare caller activity and
 * launches the intent that call produces. It then polls until tvName shows the name from the
 * "event-program/4" answer.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail

import android.app.Activity
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassesProgramDetailActivityTest {
    @Test
    fun showsTheProgramFromTheBackend() {
        val backend = LoggedIn.backend()
        // The answer is put under "event-program/4", so the id passed to startWithProgramId must
        // also be 4.
        backend.put("event-program/4", """{"id": 4, "name": "Night safety programme", "code": "NSP-4"}""")
        try {
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            ClassesProgramDetailActivity.startWithProgramId(caller, 4)
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            // Polls because the name arrives only after the screen has loaded the programme from
            // the backend.
            assertTrue(StartChain.until { screen.findViewById<TextView>(R.id.tvName).text.toString() == "Night safety programme" })
        } finally {
            backend.stop()
        }
    }
}
