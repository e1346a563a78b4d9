/*
 * Holds username and password; remember_me defaults to false when not given.
 */
package com.talsazo.hrd.data.model.request

data class LoginRequest(
    val remember_me: Boolean = false,
    val username: String? = null,
    val password: String? = null
)
