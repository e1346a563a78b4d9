/*
 * Opens the onboarding screen with an explicit intent carrying EXTRAS_ONBOARD_ID 31. It checks
 * that the screen shows the onboarding's name and its one section, taken from the seeded
 * onboard/31/mobile response, after MainTabs.login.
 */
package com.talsazo.hrd.ui.main.content.main.onboard

import android.content.Intent
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An onboarding opened with the id its callers (continue learning, calendar, my library) pass. */
@RunWith(RobolectricTestRunner::class)
class OnboardActivityTest {
    @Test
    fun onboardShowsItsNameAndSections() {
        // The seed key holds the same id, 31, that the intent extra carries. The single section
        // has an empty slot list, so only its name can show.
        val backend = StartChain.backend(SessionLogin.seed(""""onboard/31/mobile": {"id": 31, "name": "New joiner onboarding",
            "is_certificate": false, "transaction": {"id": 1, "status": 1, "progress": {"status": 21, "percent": 50,
            "count_material_complete": 1, "count_material": 2, "status_label": "in_progress"}}, "content_count_list": [], "section_list": [{"id": 1, "name": "Week one", "slot_list": []}]}"""))
        try {
            MainTabs.login()
            val a = StartChain.launch(Intent(RuntimeEnvironment.getApplication(), OnboardActivity::class.java)
                .putExtra(OnboardActivity.EXTRAS_ONBOARD_ID, 31))
            // Both texts are checked in one poll, so the test passes only once the header and the
            // section list have both loaded.
            assertTrue(StartChain.until { a.shows("New joiner onboarding") && a.shows("Week one") })
        } finally {
            // Stopped in finally, so a failure never leaves the backend running.
            backend.stop()
        }
    }
}
