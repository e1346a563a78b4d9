package com.talsazo.hrd.data.model.response.success.live

/** One reaction a live session offers (the socket's "reaction_list" event): its id, code and icon. */
data class ReactionList(
    val id: Int = 0,
    val code: String? = null,
    val image: String? = null
)
