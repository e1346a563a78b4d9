package com.talsazo.hrd.data.model.request

data class ResetPasswordRequest(
    var confirm_password: String = "",
    var new_password: String = ""
)
