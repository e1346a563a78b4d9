/*
 * Holds a score of any Number type and an optional message.
 */
package com.talsazo.hrd.data.model.request

data class ReviewMessageRequest(
    val score: Number? = null,
    val message: String? = null
)
