/*
 * Holds the list of messages for new_password, empty by default.
 */
package com.talsazo.hrd.data.model.response.error

data class ResetPasswordErrorResponse(
    val new_password: List<String> = emptyList()
)
