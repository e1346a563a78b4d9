/*
 * Checks that typing in the search screen opened from Explore loads suggestions from the stub
 * backend's "full-text-search/suggestions" path. One test types a full word and the suggestion
 * appears. The other types one letter and the same seeded suggestion must never appear.
 */
package com.talsazo.hrd.ui.main.search

import android.widget.EditText
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.shownTexts
import com.talsazo.hrd.ui.main.CatalogHost
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchSuggestionActivityTest {
    /** Typing in the search opened from Explore lists the server's suggestions. */
    @Test
    fun typingShowsSuggestions() {
        // The seed holds one suggestion phrase and no provider results.
        val backend = StartChain.backend(SessionLogin.seed(""""full-text-search/suggestions": {"results": [{"phrase": "ladder safety"}], "provider_results": []}"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { SearchSuggestionActivity.launch(it, 1) }
            activity.findViewById<EditText>(R.id.edtSearch).setText("ladder")
            // Scans every text shown in the window for the phrase, since the suggestion list's
            // view id is not used here.
            assertTrue(StartChain.until { activity.window.decorView.shownTexts().any { "ladder safety" in it } })
        } finally {
            backend.stop()
        }
    }

    /** A single typed letter asks the server for no suggestions. */
    @Test
    fun oneLetterAsksForNoSuggestions() {
        val backend = StartChain.backend(SessionLogin.seed(""""full-text-search/suggestions": {"results": [{"phrase": "ladder safety"}], "provider_results": []}"""))
        try {
            CatalogHost.login()
            val activity = CatalogHost.started { SearchSuggestionActivity.launch(it, 1) }
            // Only setText is called, with no editor action.
            activity.findViewById<EditText>(R.id.edtSearch).setText("l")
            // until is given 2000 here; the assertion needs the phrase to stay absent, so a
            // one-letter query must not bring back the seeded suggestion.
            assertFalse(StartChain.until(2000) { activity.window.decorView.shownTexts().any { "ladder safety" in it } })
        } finally {
            backend.stop()
        }
    }
}
