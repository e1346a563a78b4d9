/*
 * OTP password reset: an untyped type, the new password twice, a token and the OTP reference id.
 */
package com.talsazo.hrd.data.model.request

data class ResetPasswordRequestOTP(
    val type: Any? = null,
    val new_password: String? = null,
    val confirm_password: String? = null,
    val token: String? = null,
    val reference_id: String? = null
)
