/*
 * Holds an optional list of session ids, null by default.
 */
package com.talsazo.hrd.data.model.request

data class CheckinMultipleRequest(
    val session_id_list: List<Int>? = null
)
