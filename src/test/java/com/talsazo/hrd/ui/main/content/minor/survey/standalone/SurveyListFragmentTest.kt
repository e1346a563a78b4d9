/*
 * Checks that the explore survey tab lists the surveys the server returns. The tab's fragment is
 * added to a visible activity, and the test waits for a seeded survey's name to show.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone

import androidx.appcompat.app.AppCompatActivity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyListFragmentTest {
    @Test
    fun exploreSurveyTabListsTheServersSurveys() {
        val backend = StartChain.backend(SessionLogin.seed(""""survey": {"results": [{"id": 5, "name": "Staff pulse", "type": 1}]}"""))
        try {
            SessionLogin.login()
            // visible() attaches the window, so the fragment's views are laid out and count as
            // shown.
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SurveyListFragment.newInstanceWithTitle("survey")).commitNow()
            assertTrue(StartChain.until { activity.shows("Staff pulse") })
        } finally {
            backend.stop()
        }
    }
}
