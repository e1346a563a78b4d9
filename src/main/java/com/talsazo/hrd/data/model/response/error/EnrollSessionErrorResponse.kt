/*
 * Lists the sessions already fully reserved, as an empty list by default.
 */
package com.talsazo.hrd.data.model.response.error

data class EnrollSessionErrorResponse(
    val session_fully_reserved_list: ArrayList<com.talsazo.hrd.data.model.response.success.classes.Session> = ArrayList()
)
