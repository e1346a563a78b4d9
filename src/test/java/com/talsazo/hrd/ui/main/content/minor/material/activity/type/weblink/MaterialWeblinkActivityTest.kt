/*
 * Opens a material.weblink slot of course 3 and checks that its web view loads exactly the link
 * from the detail served for slot 21. The slot JSON handed to the screen has no url of its own.
 * The loaded address can therefore only come from the fetched detail.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink

import android.webkit.WebView
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.main.content.main.course.Courses
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaterialWeblinkActivityTest {
    private val slot = """{"id": 21, "name": "Lifting guide", "content": {"id": 32, "name": "Lifting guide", "content_type": {"code": "material.weblink"}}}"""

    /** A material.weblink slot of an enrolled course opens the link of the slot in its web view. */
    @Test
    fun slotOfACourseOpens() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": ${Courses.COURSE}, "course/3/section": ${Courses.SECTIONS}, "course/3/slot/21": {"id": 32, "name": "Lifting guide",
            "url": "https://safety.example/lifting", "content_type": {"code": "material.weblink"}}"""))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { MaterialWeblinkActivity.startWithCourse(it, Courses.course(), Courses.slot(slot), 11, 0, 0, 0, 0) }
            // This is an exact match, unlike the suffix check for scorm, so any rewriting of the
            // link fails the test.
            assertTrue(StartChain.until { shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl == "https://safety.example/lifting" })
        } finally {
            backend.stop()
        }
    }
}
