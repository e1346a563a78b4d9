/*
 * Carries just the email address, null until the caller supplies one.
 */
package com.talsazo.hrd.data.model.request

data class ForgotPasswordRequest(
    val email: String? = null
)
