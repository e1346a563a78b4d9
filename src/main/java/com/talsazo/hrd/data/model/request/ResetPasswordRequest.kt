package com.talsazo.hrd.data.model.request

data class ResetPasswordRequest(
    val method: String? = null,
    val new_password: String? = null,
    val confirm_password: String? = null,
    val token: String? = null
)
