/*
 * Holds two nullable SearchSuggestion lists, provider_results and results, kept separately.
 */
package com.talsazo.hrd.data.model.response.base

import com.talsazo.hrd.data.model.response.success.search.SearchSuggestion

data class BaseSearch(
    val provider_results: ArrayList<SearchSuggestion>? = null,
    val results: ArrayList<SearchSuggestion>? = null
)
