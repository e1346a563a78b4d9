/*
 * Holds a single nullable token string and no other field.
 */
package com.talsazo.hrd.data.model.request

data class LoginValidateRequest(
    val token: String? = null
)
