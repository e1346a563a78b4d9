/*
 * Carries only the reference id taken from an earlier OTP reply.
 */
package com.talsazo.hrd.data.model.request

data class ForgotPasswordOTPResendRequest(
    val reference_id: String? = null
)
