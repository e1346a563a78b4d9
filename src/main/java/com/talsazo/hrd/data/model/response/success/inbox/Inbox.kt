package com.talsazo.hrd.data.model.response.success.inbox

data class Inbox(
    val body: String = "",
    val datetime_create: String? = null,
    val image: String? = null,
    val role: String? = null
)
