/*
 * Opens LearningPathDetailActivity for learning path 22 against a backend seeded with JSON answers
 * keyed by request path, and checks two states. Before enrolment, the path's name and its enrol
 * condition code show. When the path has a transaction and a content request id, the enrol
 * fragment's list gets an adapter. path() builds the seed and detail() runs the login, launch,
 * check and teardown.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.detail

import android.app.Activity
import android.content.Intent
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.menu.more.MainTabs
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.LearningPathEnrollFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A learning path opened from a public request's result row (its content id), before enrolment and enrolled with its request. */
@RunWith(RobolectricTestRunner::class)
class LearningPathDetailActivityTest {
    /**
     * The argument is spliced between "is_certificate" and "theme_config", so any non-empty
     * argument must end with a comma. An empty string leaves the path without a transaction, and
     * the seed gives it no sections and a criteria count of zero.
     */
    private fun path(transaction: String) = """"learning-path/22/mobile": {"id": 22, "name": "Online starter path",
        "type_learning_path": 0, "is_certificate": false, $transaction "theme_config": {"config": {"section_list_button_color": "#1565C0",
        "section_list_button_background_color": "#E3F2FD", "section_list_button_inactive_color": "#9E9E9E", "text_color": "#212121"}},
        "enroll_condition": {"code": "enroll_now", "case": 24, "color": "#1565C0", "is_clickable": true}},
        "learning-path/22/section": [], "learning-path/22/criteria": {"total_point": 0, "count": 0}"""

    /**
     * The backend starts before login and launch and is stopped in finally, so a failing check
     * does not leave it serving the next test. The id extra 22 must match the keys that path()
     * seeds.
     */
    private fun detail(seed: String, test: (Activity) -> Unit) {
        val backend = StartChain.backend(SessionLogin.seed(seed))
        try {
            MainTabs.login()
            test(StartChain.launch(LearningPathDetailActivity::class.java.let {
                Intent(RuntimeEnvironment.getApplication(), it).putExtra("EXTRAS_LEARNINGPATH_ID", 22) }))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun pathBeforeEnrolmentShowsItsName() = detail(path("")) { a ->
        assertTrue(StartChain.until { a.shows("Online starter path") && a.shows("enroll_now") })
    }

    /**
     * The replace adds content_request_id 7 inside enroll_condition, and the appended
     * "content-request/7" entry answers that id. Its leading comma joins it to the seed's last
     * entry.
     */
    @Test
    fun enrolledPathShowsItsRequest() = detail(path(""""transaction": {"id": 6, "status": 0, "datetime_start": "2024-07-01T09:00:00"},""")
            .replace(""""is_clickable": true""", """"is_clickable": true, "content_request_id": 7""") +
            """, "content-request/7": {"id": 7, "status": 1, "code": "REQ-7"}""") { a ->
        assertTrue(StartChain.until { (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .any { it is LearningPathEnrollFragment && it.requireView().findViewById<RecyclerView>(R.id.rvItem).adapter != null } })
    }
}
