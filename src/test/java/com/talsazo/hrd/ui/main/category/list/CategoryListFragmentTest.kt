/*
 * Covers the category list fragment two ways: hosted alone through CatalogHost.show, and reached
 * from a seeded Explore tile inside MainActivity. The second test follows each tap by reading the
 * intent the screen starts rather than launching it. It therefore checks only the target class and
 * the extras passed along.
 */
package com.talsazo.hrd.ui.main.category.list

import android.content.Intent
import android.view.View
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.login.tapText
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CategoryListFragmentTest {
    /** The category grid Explore pushes lists the server's categories. */
    @Test
    fun categoryGridListsTheCategories() {
        // One result in the sub-category document is enough to see the grid render a category
        // name.
        val backend = StartChain.backend(SessionLogin.seed(""""sub-category": {"results": [{"id": 3, "name": "Safety at work", "count": 2}]}"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.show(CategoryListFragment.newInstance())
            assertTrue(StartChain.until { activity.shows("Safety at work") })
        } finally {
            backend.stop()
        }
    }

    /** Explore's Categories tile opens the list: its toolbar's filter opens the filter screen, and a category's name opens that category. */
    @Test
    fun exploreCategoryListFilterAndRowAreTapped() {
        // The Explore document holds a single tile with code category, which the test expects to
        // appear as cardView; sub-category feeds the list it opens.
        val backend = StartChain.backend(SessionLogin.seed(""""content-request/status": {"count_inquiry": 0},
            "home/mobile/v3/explore": [{"app": "classification", "content_list": [], "date": "", "count": 1,
              "result": [{"id": 1, "name": "Categories", "title": "Categories", "filter": "", "code": "category", "count": 1, "count_new": 0, "image": ""}]}],
            "sub-category": {"results": [{"id": 3, "name": "Safety at work", "count": 2, "image": ""}]}"""))
        try {
            CatalogHost.login()
            val main = StartChain.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            // The tab is clicked again on every poll until the card exists, so a tile that appears
            // only after loading is still reached.
            assertTrue(StartChain.until { main.findViewById<View>(R.id.tabExplore).performClick(); main.findViewById<View>(R.id.cardView) != null })
            main.findViewById<View>(R.id.cardView).performClick()
            assertTrue(StartChain.until { main.shows("Safety at work") })
            val filter = main.findViewById<View>(R.id.menu_filter)
            // The menu item must be visible in the toolbar, not just inflated, so isShown is
            // checked as well as non-null.
            assertTrue(filter != null && filter.isShown)
            filter.performClick()
            assertEquals(FilterActivity::class.java.name, StartChain.nextIntent()!!.component!!.className)
            main.tapText("Safety at work")
            val category = StartChain.nextIntent()!!
            assertEquals(NewCategoryDetailActivity::class.java.name, category.component!!.className)
            // 0 is the default when the extra is missing, so a wrong key makes the comparison with
            // 3 fail.
            assertEquals(3, category.getIntExtra(NewCategoryDetailActivity.getCategoryIdKey(), 0))
        } finally {
            backend.stop()
        }
    }
}
