/*
 * One search suggestion: a phrase and an image string, both optional.
 */
package com.talsazo.hrd.data.model.response.success.search

data class SearchSuggestion(
    val image: String? = null,
    val phrase: String? = null
)
