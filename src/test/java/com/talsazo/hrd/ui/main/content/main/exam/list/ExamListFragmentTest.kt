/*
 * Robolectric tests of the exam list fragment hosted in a bare AppCompatActivity. Each test seeds
 * the exam entry's results, logs in, adds the fragment built by newInstanceWithTitle("test") and
 * waits for its rows or its empty state. The row test also follows a tap to the intent it starts,
 * and every test stops the backend in finally.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.rowWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExamListFragmentTest {
    /** Explore's "test" row opens the exam list titled with its code; it lists the server's exams. */
    @Test
    fun exploreTestRowListsTheServersExams() {
        val backend = StartChain.backend(SessionLogin.seed(""""exam": {"results": [{"id": 7, "name": "Fire Safety Quiz"}]}"""))
        try {
            SessionLogin.login()
            // visible() attaches the window so views get laid out and can be clicked. commitNow
            // then adds the fragment synchronously, so it exists before the wait starts.
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ExamListFragment.newInstanceWithTitle("test")).commitNow()
            assertTrue(StartChain.until { activity.shows("Fire Safety Quiz") })
        } finally {
            backend.stop()
        }
    }

    /** With no exams on the server the list says so. */
    @Test
    fun emptyListSaysSo() {
        val backend = StartChain.backend(SessionLogin.seed(""""exam": {"results": []}"""))
        try {
            SessionLogin.login()
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ExamListFragment.newInstanceWithTitle("test")).commitNow()
            // no_contents is the empty-state label, looked for when results is an empty array.
            assertTrue(StartChain.until { activity.shows("no_contents") })
        } finally {
            backend.stop()
        }
    }

    /** Tapping an exam row opens its detail as a standalone exam. */
    @Test
    fun rowOpensTheDetail() {
        val backend = StartChain.backend(SessionLogin.seed(""""exam": {"results": [{"id": 7, "name": "Fire Safety Quiz"}]}"""))
        try {
            SessionLogin.login()
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ExamListFragment.newInstanceWithTitle("test")).commitNow()
            assertTrue(StartChain.until { activity.shows("Fire Safety Quiz") })
            // rowWithText returns the row holding that text, and the !! makes a missing row fail
            // here.
            val row: View = activity.window.decorView.rowWithText("Fire Safety Quiz")!!
            row.performClick()
            // Robolectric records the start caused by the tap instead of running it, so the intent
            // can be read back.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity::class.java.name, next.component!!.className)
            // The id is read under EXTRAS_EXAM_ID with 0 as the default, so a missing extra fails
            // the check instead of matching 7.
            assertEquals(7, next.getIntExtra("EXTRAS_EXAM_ID", 0))
        } finally {
            backend.stop()
        }
    }
}
