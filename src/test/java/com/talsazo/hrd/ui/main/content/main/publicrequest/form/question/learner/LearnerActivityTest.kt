/*
 * Checks the learner picker under Robolectric against a seeded learner list for form 6. Each test
 * hosts a headless Fragment in a bare FragmentActivity, calls LearnerActivity.start with that
 * activity and fragment, and then launches the intent the host started. It then waits for seeded
 * learner names to show. The second test runs on a phone-sized screen, ticks a learner and checks
 * that the add button is on screen and finishes the picker.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.content.minor.survey.loginWithColours
import com.talsazo.hrd.ui.main.content.minor.survey.startFrom
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.talsazo.blcp.R
import com.talsazo.hrd.rowWithText

@RunWith(RobolectricTestRunner::class)
class LearnerActivityTest {
    /** A learner question (start from its form page) lists the learners the form may add. */
    @Test
    fun learnersOfTheFormAreListed() {
        // Seeds a single learner for form 6; the picker shows the first and last names joined by a
        // space.
        val backend = StartChain.backend(SessionLogin.seed(""""request-form/6/learner": {"results": [
            {"id": 21, "code": "E-21", "first_name": "Lina", "last_name": "Park"}]}"""))
        try {
            loginWithColours()
            val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val page = Fragment()
            // commitNow attaches the fragment at once, so it is already added when it is passed to
            // start.
            caller.supportFragmentManager.beginTransaction().add(page, "page").commitNow()
            LearnerActivity.start(caller, page, 6, ArrayList(), 2)
            // start only asks the host to start the picker, so the test launches the host's next
            // started intent itself.
            val activity = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { activity.shows("Lina Park") })
        } finally {
            backend.stop()
        }
    }

    /** On a phone, a long list of learners leaves the add button laid out below it: a chosen learner is added. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun addButtonIsInSightBelowALongList() {
        // Sixteen learners, ids 21 to 36, make the list longer than a 640dp-high screen.
        val learners = (21..36).joinToString { """{"id": $it, "code": "E-$it", "first_name": "Lina$it", "last_name": "Park", "email": "lina$it@example.com", "image": ""}""" }
        val backend = StartChain.backend(SessionLogin.seed(""""request-form/6/learner": {"results": [$learners]}"""))
        try {
            loginWithColours()
            val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val page = Fragment()
            caller.supportFragmentManager.beginTransaction().add(page, "page").commitNow()
            LearnerActivity.start(caller, page, 6, ArrayList(), 2)
            val activity = StartChain.launch(shadowOf(caller).nextStartedActivity)
            assertTrue(StartChain.until { activity.shows("Lina21 Park") })
            // Ticks the checkbox in the row whose text is that learner's name.
            activity.findViewById<android.view.View>(R.id.rvLearners).rowWithText("Lina21 Park")!!.findViewById<android.view.View>(R.id.checkBox).performClick()
            val add = activity.findViewById<android.view.View>(R.id.btnSubmit)
            // The add button must be enabled after the tick, laid out with height above zero, and
            // have some part inside the visible window, which getGlobalVisibleRect reports as
            // true.
            assertTrue(StartChain.until { activity.shows("Lina21 Park") && add.isEnabled && add.height > 0 && add.getGlobalVisibleRect(android.graphics.Rect()) })
            add.performClick()
            // Tapping add with one learner ticked must finish the picker.
            assertTrue(StartChain.until { activity.isFinishing })
        } finally {
            backend.stop()
        }
    }
}
