/*
 * Robolectric tests for the filter screens reached from the catalog lists: the category grid's
 * FilterActivity, the material list's NewFilterActivity and the sub-category picker. Each test
 * starts a seeded backend and logs in through CatalogHost. It then opens a screen and waits with
 * StartChain.until for the expected text, layout or result. The backend is stopped in a finally
 * block, so a failed assertion still releases it. The shared levels filter and seed string are
 * built once per test instance and used by every test.
 */
package com.talsazo.hrd.ui.main.filter

import android.content.Intent
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.rowWithText
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.filter.subcategory.FilterSubcategoryActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import org.robolectric.annotation.Config
import org.junit.Assert.assertTrue
import android.app.Activity
import android.view.View
import com.talsazo.blcp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterTest {
    /**
     * One filter sent through the param "level", with two options whose ids are 5 and 9; the reset
     * test preselects "9", the id of the second option.
     */
    private val levels = Filter(name = "Level", param = "level",
        option_list = arrayListOf(Filter.Option(5, "Basic"), Filter.Option(9, "Advanced")))
    /**
     * The raw string holds the JSON entries given to SessionLogin.seed; the material-list test
     * appends one more entry to the string that seed returns.
     */
    private val seed = SessionLogin.seed(""""sub-category": {"results": []},
        "filter/provider": [{"id": 4, "name": "Acme Academy"}], "filter/instructor": [{"id": 6, "name": "Ina Teach"}],
        "filter/sub-category": [{"id": 3, "name": "Safety at work", "count": 2}]""")

    /** The category grid's filter menu opens the filter screen with the list's filters. */
    @Test
    fun categoryFilterShowsTheFilters() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val fragment = CategoryListFragment.newInstance()
            val host = CatalogHost.show(fragment)
            // Robolectric records this start on the host instead of running it, so the next line
            // takes the recorded intent and launches it.
            FilterActivity.startForResult(host, fragment, arrayListOf(levels), hashMapOf<String, Any>(), 1, 3)
            val activity = StartChain.launch(shadowOf(host).nextStartedActivity)
            assertTrue(StartChain.until { activity.shows("Level") })
        } finally {
            backend.stop()
        }
    }

    /** The new filter screen the material list opens lists the content types to filter by. */
    @Test
    fun newFilterShowsTheFilters() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            // The one content type has code "material.pdf" and count 1, which the screen is
            // expected to label as "material.pdf (1)".
            val activity = CatalogHost.started { NewFilterActivity.start(0, it, arrayListOf(levels), hashMapOf<String, Any>(),
                arrayListOf(BaseContentType(id = 2, name = "PDF", code = "material.pdf", count = 1, event_program = null, image = null, type = 0))) }
            assertTrue(StartChain.until { activity.shows("material.pdf (1)") })
        } finally {
            backend.stop()
        }
    }

    /** A content type row first bound with no content types opens when the list rebinds it with one (it stayed collapsed). */
    @Test
    fun contentTypeRowOpensWhenRebound() {
        val backend = StartChain.backend(seed)
        try {
            val dataManager = CatalogHost.login()
            // Started with an empty content-type list, so the content-type row is first bound with
            // nothing to show; the cast gives access to the adapter.
            val activity = CatalogHost.started { NewFilterActivity.start(0, it, arrayListOf(levels), hashMapOf<String, Any>(), arrayListOf()) } as NewFilterActivity
            // Waiting for "sort_by" makes sure the list has been bound once before the adapter is
            // reconfigured.
            assertTrue(StartChain.until { activity.shows("sort_by") })
            // Reconfigures the same adapter with one content type; resetFilters then makes it bind
            // its rows again.
            activity.adapter.configure(activity, dataManager, 0, arrayListOf(levels), arrayListOf(BaseContentType(id = 2, name = "PDF",
                code = "material.pdf", count = 1, event_program = null, image = null, type = 0)), hashMapOf())
            activity.adapter.resetFilters()
            // A row with a height above zero counts as open; a missing row becomes 0 through the
            // elvis operator, so the wait keeps failing until the row is laid out open.
            assertTrue(StartChain.until { (activity.findViewById<View>(R.id.rvFilter).rowWithText("material.pdf (1)")?.height ?: 0) > 0 })
        } finally {
            backend.stop()
        }
    }

    /** The sub-category picker shows the category whose sub-categories it offers. */
    @Test
    fun subcategoryPickerListsTheSubcategories() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            // The picker is started directly with hand-built extras: one sub-category, no chosen
            // values, and the category whose name the test then expects on screen.
            val intent = Intent(RuntimeEnvironment.getApplication(), FilterSubcategoryActivity::class.java)
                .putExtra("EXTRAS_FILTER_LIST", arrayListOf(SubCategory(7, "Ladders", 1)))
                .putExtra("EXTRAS_FILTER_DATA", hashMapOf<String, String>())
                .putExtra("EXTRAS_CATEGORY", Category(3, "Safety at work"))
            val activity = StartChain.launch(intent)
            assertTrue(StartChain.until { activity.shows("Safety at work") })
        } finally {
            backend.stop()
        }
    }

    /** Reset clears the choices the list passed in, and apply hands the cleared choices back to the list. */
    @Test
    fun resetThenApplyHandsBackNoChoices() {
        val backend = StartChain.backend(seed)
        try {
            CatalogHost.login()
            val fragment = CategoryListFragment.newInstance()
            val host = CatalogHost.show(fragment)
            // The list passes in a chosen "level" of "9", so Reset has a value to clear.
            FilterActivity.startForResult(host, fragment, arrayListOf(levels), hashMapOf<String, Any>("level" to "9"), 1, 3)
            val activity = StartChain.launch(shadowOf(host).nextStartedActivity)
            activity.findViewById<View>(R.id.btnReset).performClick()
            activity.findViewById<View>(R.id.btnApply).performClick()
            // Apply must finish with RESULT_OK and an empty map under "filter_data", which only
            // holds if Reset removed the "level" entry.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals(hashMapOf<String, Any>(), shadowOf(activity).resultIntent.getSerializableExtra("filter_data"))
        } finally {
            backend.stop()
        }
    }

    /** The material list's toolbar filter opens the filter screen with the list's category levels (its category row crashed). */
    @Test
    @Config(qualifiers = "h2000dp")
    fun materialListFilterOffersTheCategories() {
        // The seed's last two characters are dropped, and the appended text ends with three
        // closing braces. The "learning-content" entry therefore lands inside the seeded document,
        // and the two dropped braces come back.
        val backend = StartChain.backend(seed.dropLast(2) + """, "learning-content": {"results": []}}}""")
        try {
            CatalogHost.login()
            val host = CatalogHost.show(ObviLinListFragment.newInstance("learning_content", true))
            // The toolbar item is only clicked once it shows; before that, findViewById could
            // return null.
            assertTrue(StartChain.until { host.findViewById<View>(R.id.menu_filter)?.isShown == true })
            host.findViewById<View>(R.id.menu_filter).performClick()
            // The double bang fails the test at once if the click started no activity.
            val activity = StartChain.launch(StartChain.nextIntent()!!)
            assertTrue(StartChain.until { activity.shows("all_category") })
        } finally {
            backend.stop()
        }
    }
}
