package com.talsazo.hrd.data.model.response.base

data class BaseSocket(
    val event: String = "",
    val data: String? = null
)
