/*
 * One reaction entry, identified by the reacting account's id.
 */
package com.talsazo.hrd.data.model.response.success.live

data class Reaction(
    val account_id: Int = 0
)
