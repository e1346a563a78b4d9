/*
 * The reactions shown, empty when the JSON has no results.
 */
package com.talsazo.hrd.data.model.response.success.live

data class ReactionShow(
    val results: ArrayList<Reaction> = arrayListOf()
)
