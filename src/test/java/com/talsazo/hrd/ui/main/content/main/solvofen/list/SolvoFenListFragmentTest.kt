/*
 * Hosts the public learning list fragment in a bare AppCompatActivity under Robolectric. The test
 * adds it into the content view with a title, 0 and true, then checks that the one seeded learning
 * is listed.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list

import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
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
class SolvoFenListFragmentTest {
    /** Home's public learning section (newInstanceWithTitle, all sources) lists the public learnings. */
    @Test
    fun homeSectionListsPublicLearnings() {
        // Seeds a single public learning in the list response.
        val backend = StartChain.backend(SessionLogin.seed(""""public-learning": {"results": [{"id": 4, "name": "Data literacy"}]}"""))
        try {
            loginWithColours()
            // The host is made visible, so the fragment's views are laid out and its text is
            // shown.
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SolvoFenListFragment.newInstanceWithTitle("Public learning", 0, true)).commitNow()
            assertTrue(StartChain.until { activity.shows("Data literacy") })
        } finally {
            backend.stop()
        }
    }
}
