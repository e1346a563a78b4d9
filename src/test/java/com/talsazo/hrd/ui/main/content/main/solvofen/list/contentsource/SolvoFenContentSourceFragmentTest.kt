/*
 * Hosts the content source fragment in a bare AppCompatActivity under Robolectric, with a seeded
 * list of two sources. The test checks that the count text reads two items and that at least one
 * logo image view exists.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource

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
class SolvoFenContentSourceFragmentTest {
    /** Home's content sources section (newInstance with its title) lists the sources of public learning (a logo card each, under their count). */
    @Test
    fun homeSectionListsContentSources() {
        // Seeds two content sources, so the count text should read total 2 items.
        val backend = StartChain.backend(SessionLogin.seed(""""public-learning/content-source": {"results": [{"id": 3, "name": "City college"}, {"id": 5, "name": "Open academy"}]}"""))
        try {
            loginWithColours()
            // The host is made visible, so the fragment's views are laid out and shown.
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SolvoFenContentSourceFragment.newInstance("Sources")).commitNow()
            // The count text comes from the number of seeded results. The imgItem check waits
            // until the logo card rows exist.
            assertTrue(StartChain.until { activity.shows("total 2 items") && activity.findViewById<android.view.View>(com.talsazo.blcp.R.id.imgItem) != null })
        } finally {
            backend.stop()
        }
    }
}
