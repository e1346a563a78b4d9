/*
 * Checks that search screens list what the stub backend returns for the keyword "ladder". Two
 * tests type into SearchSuggestionActivity and press the keyboard's search action, which reads the
 * "full-text-search" paths. The others open SearchResultsFragment or SearchActivity with the
 * keyword given up front, which read the "search" path. Each backend is stopped in finally.
 */
package com.talsazo.hrd.ui.main.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shows
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SearchResultTest {
    /**
     * A minimal PDF material shared by the tests as the single search hit.
     */
    private val material = """{"id": 9, "name": "Ladder safety", "code": "M-9", "datetime_create": "2024-01-01T00:00:00", "datetime_update": "2024-01-01T00:00:00", "content_type": {"id": 2, "code": "material.pdf", "type": 0}, "tag_list": []}"""

    /** Searching a keyword from Explore's search lists the contents found. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun searchingAKeywordListsTheContents() {
        // Only content has a hit; the category, provider, instructor and content-program searches
        // are seeded empty so their sections have data to load without adding rows.
        val backend = StartChain.backend(SessionLogin.seed(""""full-text-search/content": {"results": [$material]},
            "full-text-search/category": {"results": []}, "full-text-search/provider": {"results": []},
            "full-text-search/instructor": {"results": []}, "full-text-search/content-program": {"results": []}"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { SearchSuggestionActivity.launch(it, 1) }
            val search = activity.findViewById<EditText>(R.id.edtSearch)
            // Setting the text alone does not search; the editor's search action below sends the
            // keyword.
            search.setText("ladder")
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** A keyword's exam is listed in its row, with its status label. */
    @Test
    @Config(qualifiers = "h2000dp")
    fun searchingListsAnExamWithItsLabel() {
        // An exam with a label and a start and end date, so its row carries the status label as
        // well as the name.
        val exam = """{"id": 12, "name": "Ladder exam", "code": "E-12", "image": "", "label": "content_label_new", "duration": 1800,
            "datetime_start": "2026-01-01T00:00:00", "datetime_end": "2026-12-31T00:00:00", "content_type": {"id": 4, "code": "exam.exam", "type": 0}}"""
        val backend = StartChain.backend(SessionLogin.seed(""""full-text-search/content": {"results": [$exam]},
            "full-text-search/category": {"results": []}, "full-text-search/provider": {"results": []},
            "full-text-search/instructor": {"results": []}, "full-text-search/content-program": {"results": []}"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { SearchSuggestionActivity.launch(it, 1) }
            val search = activity.findViewById<EditText>(R.id.edtSearch)
            search.setText("ladder")
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // The label key content_label_new is expected on screen as given.
            assertTrue(StartChain.until { activity.shows("Ladder exam") && activity.shows("content_label_new") })
        } finally {
            backend.stop()
        }
    }

    /** The search page lists what the server finds for the keyword. */
    @Test
    fun searchPageListsTheResults() {
        val backend = StartChain.backend(SessionLogin.seed(""""search": {"results": [$material]}"""))
        try {
            CatalogHost.login()
            // The fragment gets the keyword "ladder" directly and is hosted by CatalogHost.show
            // rather than started by an activity.
            val activity = CatalogHost.show(SearchResultsFragment.newInstance(null, 0, "ladder", "home"))
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }

    /** The search screen the injector names lists the names found for its keyword. */
    @Test
    fun searchScreenListsTheNamesFound() {
        val backend = StartChain.backend(SessionLogin.seed(""""search": {"results": [$material]}"""))
        try {
            CatalogHost.login()
            // SearchActivity is started with the keyword, so the list loads without typing.
            val activity = CatalogHost.started { SearchActivity.start(it, "ladder") }
            assertTrue(StartChain.until { activity.shows("Ladder safety") })
        } finally {
            backend.stop()
        }
    }
}
