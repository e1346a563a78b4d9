/*
 * Holds an untyped user id and the new password entered twice.
 */
package com.talsazo.hrd.data.model.request

data class ResetPasswordForce(
    val user_id: Any? = null,
    val password: String? = null,
    val confirm_password: String? = null
)
