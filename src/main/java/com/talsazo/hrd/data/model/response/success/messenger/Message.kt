package com.talsazo.hrd.data.model.response.success.messenger

data class Message(
    val datetime_create: String? = null,
    val id: Int = 0,
    val isDateHeader: Boolean = false,
    val isShowDisplay: Boolean = false,
    val is_owner: Boolean = false,
    val message: String = "",
    val account: String? = null,
    val group: String? = null
)
