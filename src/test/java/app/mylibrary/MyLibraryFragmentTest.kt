/*
 * Drives the older library fragment end to end under Robolectric. A seeded backend serves one
 * history content type and one history record, and the learner logs in. The fragment is then added
 * straight into a bare AppCompatActivity sized by the Config qualifiers. The test passes once both
 * the type's code and the record's name are on screen.
 */
package app.mylibrary

import androidx.appcompat.app.AppCompatActivity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older my library screen (only the injector names it): a tab per content type with the learner's history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyLibraryFragmentTest {
    @Test
    fun olderLibraryListsTheLearnersContentTypes() {
        val backend = StartChain.backend(SessionLogin.seed(""""transaction/content-type": [
            {"id": 9, "name": "History", "code": "learning_history.learninghistory", "count": 1}],
            "learning-history": {"results": [{"code": "C-7", "content_name": "Forklift licence", "duration": 2,
              "datetime_start": "2024-01-08T09:00:00", "datetime_end": "2024-01-09T09:00:00"}]}"""))
        try {
            MainTabs.login()
            // Gson builds the Profile from a minimal JSON holding only an id and the two names,
            // which is all the fragment is given about its learner.
            val profile = Gson().fromJson("""{"id": 1, "first_name": "Lena", "last_name": "Learner"}""", Profile::class.java)
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MyLibraryFragment.newInstance(profile)).commitNow()
            // The record only arrives from the backend, so the check waits through
            // StartChain.until, and shows() lets a frame pass before each look.
            assertTrue(StartChain.until { activity.shows("learning_history.learninghistory") && activity.shows("Forklift licence") })
        } finally {
            // Stopped in finally, so a failed assertion still shuts the backend down before the
            // next test.
            backend.stop()
        }
    }
}
