package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.main.course.Courses
import com.talsazo.hrd.ui.main.content.main.course.Learner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaterialVdoAudioActivityTest {
    /** A video slot of an enrolled course opens in the player under the video's name; its full-screen button toggles back to that. */
    @Test
    fun videoSlotOfACourseOpens() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/3": ${Courses.COURSE}, "course/3/section": ${Courses.SECTIONS},
            "course/3/slot/21": {"id": 31, "name": "Posture video, full length", "url": "https://safety.example/posture.mp4", "content_type": {"code": "video.video"}}"""))
        try {
            SessionLogin.loginWithColours()
            val activity = Learner.started { MaterialVdoAudioActivity.startWithCourse(it, Courses.course(), 11, 21, 0, 0, 0, 0, 0) }
            assertTrue(StartChain.until { activity.shows("Posture video, full length") })
            // full screen and back: the player stands again above the video's name
            val player = activity.findViewById<android.view.View>(com.talsazo.blcp.R.id.playerView)
            repeat(2) { player.findViewById<android.view.View>(com.talsazo.blcp.R.id.btnFullScreen).performClick() }
            assertTrue(StartChain.until { player.height > 0 && activity.shows("Posture video, full length") })
        } finally {
            backend.stop()
        }
    }
}
