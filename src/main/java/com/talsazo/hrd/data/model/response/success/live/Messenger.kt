package com.talsazo.hrd.data.model.response.success.live

import com.talsazo.hrd.data.model.response.success.messenger.NewMessage

data class Messenger(
    val id: Int = 0,
    val is_delete: Boolean = false,
    val message: String = "",
    val account: NewMessage.Account? = null,
    val datetime_create: String? = null
)
