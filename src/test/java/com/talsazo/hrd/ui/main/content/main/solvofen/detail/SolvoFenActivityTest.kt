/*
 * Opens the public learning detail screen for learning 4 under Robolectric against a seeded detail
 * response, and checks that the learning's name is shown.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.detail

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SolvoFenActivityTest {
    /** A public learning row (start with its id) shows the learning's detail. */
    @Test
    fun publicLearningDetailIsShown() {
        // Seeds the detail of learning 4, including an enroll condition code and colour.
        val backend = StartChain.backend(SessionLogin.seed(""""public-learning/4": {"id": 4, "name": "Data literacy", "desc": "Read charts well",
            "enroll_condition": {"code": "open_to_enroll", "color": "#2E7D32"}}"""))
        try {
            loginWithColours()
            // The id passed to start must match the seeded path, public-learning/4.
            val activity = startFrom { SolvoFenActivity.start(it, 4) }
            assertTrue(StartChain.until { activity.shows("Data literacy") })
        } finally {
            backend.stop()
        }
    }
}
