/*
 * Holds an email plus an untyped type value for requesting an OTP.
 */
package com.talsazo.hrd.data.model.request

data class ForgotPasswordOTPRequest(
    val email: String? = null,
    val type: Any? = null
)
