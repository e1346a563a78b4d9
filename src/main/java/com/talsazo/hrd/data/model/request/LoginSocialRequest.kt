/*
 * Holds a type string and a token, and both are nullable.
 */
package com.talsazo.hrd.data.model.request

data class LoginSocialRequest(
    val type: String? = null,
    val token: String? = null
)
