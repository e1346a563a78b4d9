package com.talsazo.hrd.data.model.response.success.live

data class Messenger(
    val id: Int = 0,
    val is_delete: Boolean = false,
    val message: String = "",
    val account: String? = null,
    val datetime_create: String? = null
)
