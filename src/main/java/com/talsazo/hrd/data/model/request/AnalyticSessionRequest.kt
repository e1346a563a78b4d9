/*
 * Holds an optional user id, an integer device value and an IP address.
 */
package com.talsazo.hrd.data.model.request

data class AnalyticSessionRequest(
    val user_id: Int? = null,
    val device: Int = 0,
    val ip_address: String? = null
)
