package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc

import androidx.appcompat.widget.Toolbar
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.dialogShows
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.course.Courses
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MaterialDocActivityTest {
    private val slot = """{"id": 21, "name": "Lifting handbook", "content": {"id": 33, "name": "Lifting handbook", "content_type": {"code": "material.pdf"}}}"""

    /** A PDF slot of an enrolled course is fetched and opened in the document viewer once the user allows the storage it asks for, and offers its download where allowed. */
    @Test
    fun pdfSlotOfACourseOpens() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": ${Courses.COURSE}, "course/3/section": ${Courses.SECTIONS}, "files/handbook": {"pages": 1}"""))
        try {
            backend.put("course/3/slot/21", """{"id": 33, "name": "Lifting handbook", "url": "${backend.url()}files/handbook", "is_allow_download": true,
                "content_type": {"code": "material.pdf"}}""")
            SessionLogin.loginWithColours()
            val activity = Learner.started { MaterialDocActivity.startWithCourse(it, Courses.course(), Courses.slot(slot), 11, 0, 0, 0, 0, 2) }
            assertTrue(StartChain.until { StartChain.allowPermissions(activity) != null })
            assertTrue(activity.shows("Lifting handbook"))
            assertTrue(StartChain.until { activity.findViewById<Toolbar>(R.id.toolBar).menu.findItem(R.id.menu_download)?.isVisible == true })
        } finally {
            backend.stop()
        }
    }

    /** A class's PDF slot whose detail the server refuses (404) shows that error alone, no second one over it about the content it never got. */
    @Test
    fun refusedClassSlotShowsItsErrorOnly() {
        val backend = StartChain.backend(SessionLogin.seed(""""event/7": {"id": 7}"""))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { MaterialDocActivity.start(it, Classes(id = 7), Courses.slot(slot), 1) }
            assertTrue(StartChain.until { StartChain.allowPermissions(activity) != null })
            assertTrue(StartChain.until { dialogShows(activity.getString(R.string.error_404_title)) })
            assertFalse(StartChain.until(2000) { ShadowDialog.getShownDialogs().count { it.isShowing } > 1 })
        } finally {
            backend.stop()
        }
    }
}
