package com.talsazo.hrd.data.model.response.error

data class LoginResetPasswordErrorResponse(
    val detail: String = "",
    val method: Int = 0,
    val token: String? = null
)
