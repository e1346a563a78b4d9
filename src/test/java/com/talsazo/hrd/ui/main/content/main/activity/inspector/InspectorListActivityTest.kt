/*
 * Checks under Robolectric that the inspector list, started for one activity and one checklist,
 * shows the inspectors that the seeded backend returns for that pair.
 */
package com.talsazo.hrd.ui.main.content.main.activity.inspector

import android.app.Activity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InspectorListActivityTest {
    /** A checklist row's inspectors (as the activity detail opens them) lists the server's inspectors of that checklist. */
    @Test
    fun checklistInspectorsAreListed() {
        val backend = StartChain.backend(SessionLogin.seed(""""activity/3/checklist/21/inspector": {"results": [{"id": 4, "name": "Ivan Inspector"}]}"""))
        try {
            SessionLogin.loginWithColours()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            // The ids 3 and 21 must match the seeded path activity/3/checklist/21/inspector, or
            // the list would request a path that has no seeded answer.
            InspectorListActivity.start(caller, 3, 21)
            val a = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { a.shows("Ivan Inspector") })
        } finally {
            backend.stop()
        }
    }
}
