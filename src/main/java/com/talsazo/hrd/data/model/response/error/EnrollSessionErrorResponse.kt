package com.talsazo.hrd.data.model.response.error

data class EnrollSessionErrorResponse(
    val session_fully_reserved_list: ArrayList<Any>? = null
)
