/*
 * Holds one reaction code string, which is null by default.
 */
package com.talsazo.hrd.data.model.request

data class LiveReactionRequest(
    val code: String? = null
)
