/*
 * Same shape as CheckinMultipleRequest: an optional list of session ids.
 */
package com.talsazo.hrd.data.model.request

data class EnrollSessionRequest(
    val session_id_list: List<Int>? = null
)
