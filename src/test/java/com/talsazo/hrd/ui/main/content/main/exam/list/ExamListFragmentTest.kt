package com.talsazo.hrd.ui.main.content.main.exam.list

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
class ExamListFragmentTest {
    /** Explore's "test" row opens the exam list titled with its code; it lists the server's exams. */
    @Test
    fun exploreTestRowListsTheServersExams() {
        val backend = StartChain.backend(SessionLogin.seed(""""exam": {"results": [{"id": 7, "name": "Fire Safety Quiz"}]}"""))
        try {
            SessionLogin.login()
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
            assertTrue(StartChain.until { activity.shows("no_contents") })
        } finally {
            backend.stop()
        }
    }
}
