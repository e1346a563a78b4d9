package com.talsazo.hrd.data.model.response.success.live

/** One reaction a live session offers: its id, code and picture. */
data class ReactionList(
    val id: Int = 0,
    val code: String? = null,
    val image: String? = null
)
