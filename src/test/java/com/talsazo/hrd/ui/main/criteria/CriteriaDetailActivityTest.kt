package com.talsazo.hrd.ui.main.criteria

import com.google.gson.Gson
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CriteriaDetailActivityTest {
    /** A material's criteria row opens the criteria list with the results it carries. */
    @Test
    fun criteriaFromMaterialShowsTheResults() {
        val backend = StartChain.backend(SessionLogin.seed(""""course/9/criteria": {"count": 0, "results": []}"""))
        try {
            val dataManager = CatalogHost.login()
            val criteria = Gson().fromJson("""{"count": 1, "next": 0, "total_point": 20, "results": [{"total_point": 20, "point": 10,
                "multiplier": 2, "achievement_id": 1, "achievement": {"id": 1, "name": "Finisher", "desc": ""},
                "challenge_id": 2, "challenge": {"id": 2, "name": "Finish the material"}}]}""", Criteria::class.java)
            val activity = CatalogHost.started { CriteriaDetailActivity.start(it, dataManager, criteria, "course.course", 9) }
            assertTrue(StartChain.until { activity.shows("Finish the material") && activity.shows("Finisher") })
        } finally {
            backend.stop()
        }
    }
}
