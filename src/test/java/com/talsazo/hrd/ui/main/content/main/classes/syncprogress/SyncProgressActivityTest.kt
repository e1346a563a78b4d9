/*
 * Robolectric test that the screen started through SyncProgressActivity.startForEvents lists the
 * events it is given and opens the tapped one in ClassesDetailActivity as a learning-path class.
 * No routes are put on the LoggedIn backend here, because the event travels in the start call.
 */
package com.talsazo.hrd.ui.main.content.main.classes.syncprogress

import android.app.Activity
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.main.content.main.classes.LoggedIn
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncProgressActivityTest {
    @Test
    fun listsTheEventsAndOpensTheChosenOneAsALearningPathClass() {
        val backend = LoggedIn.backend()
        try {
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            val event = Content.Event(21, "Evening session", "EV-21", null, null, 10, null, 2, null, null, true)
            SyncProgressActivity.startForEvents(caller, arrayListOf(event), 5, 6, 0, 1, "Safety path")
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            var row: View? = null
            // The result of until is not asserted here; the lambda stores the found view in row,
            // and assertNotNull right after fails if the row never appeared.
            StartChain.until { row = screen.findViewById<android.view.View>(R.id.rcData).withText("Evening session"); row != null }
            assertNotNull(row)
            while (!row!!.isClickable) row = row!!.parent as View
            row!!.performClick()
            val next = StartChain.nextIntent()!!
            assertEquals(ClassesDetailActivity::class.java.name, next.component!!.className)
            // The tapped event's id, 21, becomes the class id, and the content type extra names a
            // learning path.
            assertEquals(21, next.getIntExtra("EXTRAS_CLASSES_ID", 0))
            assertEquals("learning_path.learningpath", next.getStringExtra("EXTRAS_CONTENT_TYPE"))
        } finally {
            backend.stop()
        }
    }
}
