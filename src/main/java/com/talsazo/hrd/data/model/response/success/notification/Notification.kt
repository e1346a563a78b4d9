package com.talsazo.hrd.data.model.response.success.notification

data class Notification(
    val code: String = "",
    val content: String? = null,
    val datetime_create: String? = null,
    val is_read: Boolean = false,
    val title: String? = null,
    val id: Int = 0
)
