/*
 * Holds a non-null detail plus optional method and token strings.
 */
package com.talsazo.hrd.data.model.response.error

data class LoginResetPasswordErrorResponse(
    val detail: String = "",
    val method: String? = null,
    val token: String? = null
)
