/*
 * Tests the criteria list that shows a content's achievement challenges. One test reaches it from
 * an exam's detail screen through its criteria icon, with gamification switched on in the saved
 * config. The other two start CriteriaDetailActivity directly with a Criteria object parsed by
 * Gson, together with a content type code and id. The first page of results comes from that
 * object. The server is asked for more only when the object names a next page, as the
 * learning-path test shows.
 */
package com.talsazo.hrd.ui.main.criteria

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CriteriaDetailActivityTest {
    /** An exam's criteria, opened from its detail's criteria icon, list each result once (the server's answer names no next page). */
    @Test
    fun examCriteriaAreListedOnce() {
        // Exam 7 with a started transaction, and criteria holding one result with no "next" field.
        val backend = StartChain.backend(SessionLogin.seed(""""exam/7": {"id": 7, "name": "Fire Safety Quiz", "transaction": {"id": 11, "status": 0, "is_allow_start": true},
            "progress": {"is_allow_test": true, "status_label": "start_test"}},
            "exam/7/criteria": {"current_point": 10, "total_point": 20, "results": [{"total_point": 20, "point": 10, "multiplier": 2, "achievement_id": 1,
              "achievement": {"id": 1, "name": "Finisher", "desc": ""}, "challenge_id": 2, "challenge": {"id": 2, "name": "Pass the quiz"}}]}"""))
        try {
            // Gamification is enabled before the exam screen starts so the criteria icon can
            // appear.
            CatalogHost.login().saveConfigJson("""{"config_dict": {"gamification_is_enabled": {"value": "true"}}}""")
            val exam = CatalogHost.started { ExamDetailActivity.launchForExam(it, 7, "exam.exam") }
            // Looked up afresh on each call, since the icon may not exist until the exam has
            // loaded.
            val icon = { exam.findViewById<View?>(R.id.iconCriteria) }
            assertTrue(StartChain.until { icon()?.isShown == true })
            icon()!!.performClick()
            // The criteria screen the icon's click started.
            val criteria = StartChain.next()!!
            // Waits for both the result's name and StartChain.answered, so no server answer is
            // still pending before counting.
            assertTrue(StartChain.until { criteria.shows("Pass the quiz") && StartChain.answered() })
            shadowOf(Looper.getMainLooper()).idle() // hands over an answer that came last
            // Exactly one item: a second load of the same page would make the count 2.
            assertEquals(1, criteria.findViewById<RecyclerView>(R.id.rvItem).adapter!!.itemCount)
        } finally {
            backend.stop()
        }
    }

    /** A material's criteria row opens the criteria list with the results it carries. */
    @Test
    fun criteriaFromMaterialShowsTheResults() {
        // The course's own criteria path answers empty, so anything shown must come from the
        // object passed in.
        val backend = StartChain.backend(SessionLogin.seed(""""course/9/criteria": {"count": 0, "results": []}"""))
        try {
            val dataManager = CatalogHost.login()
            // Count 1, next 0 and one result for the screen to show.
            val criteria = Gson().fromJson("""{"count": 1, "next": 0, "total_point": 20, "results": [{"total_point": 20, "point": 10,
                "multiplier": 2, "achievement_id": 1, "achievement": {"id": 1, "name": "Finisher", "desc": ""},
                "challenge_id": 2, "challenge": {"id": 2, "name": "Finish the material"}}]}""", Criteria::class.java)
            val activity = CatalogHost.started { CriteriaDetailActivity.start(it, dataManager, criteria, "course.course", 9) }
            assertTrue(StartChain.until { activity.shows("Finish the material") && activity.shows("Finisher") })
        } finally {
            backend.stop()
        }
    }

    /** A learning path's criteria with a next page fetch it once the list's end shows, and list its result too. */
    @Test
    fun learningPathCriteriaLoadTheirNextPage() {
        // Builds a result whose challenge id and name both carry n, so each page's row can be told
        // apart.
        val result = { n: Int -> """{"total_point": 20, "point": 10, "multiplier": 2, "achievement_id": 1, "achievement": {"id": 1, "name": "Finisher", "desc": ""},
            "challenge_id": $n, "challenge": {"id": $n, "name": "Challenge $n"}}""" }
        // The seed holds both challenges under a page size of 1.
        val backend = StartChain.backend(SessionLogin.seed(""""learning-path/4/criteria": {"page_size": 1, "results": [${result(1)}, ${result(2)}]}"""))
        try {
            val dataManager = CatalogHost.login()
            // The passed object names next page 2 but carries only challenge 1, so challenge 2 can
            // only come from fetching that page.
            val criteria = Gson().fromJson("""{"count": 2, "next": 2, "results": [${result(1)}]}""", Criteria::class.java)
            val activity = CatalogHost.started { CriteriaDetailActivity.start(it, dataManager, criteria, "learning_path.learningpath", 4) }
            assertTrue(StartChain.until { activity.shows("Challenge 1") && activity.shows("Challenge 2") })
        } finally {
            backend.stop()
        }
    }
}
