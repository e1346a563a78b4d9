package com.talsazo.hrd.data.model.response.success.messenger

import com.talsazo.hrd.data.model.response.success.form.FormList

data class Messenger(
    val count_unread: Int = 0,
    val id: Int = 0,
    val room: String? = null,
    val form: FormList.Content.Form? = null,
    val status: Int = 0
)
