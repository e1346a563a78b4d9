/*
 * An error reply that holds only a nullable detail message.
 */
package com.talsazo.hrd.data.model.response.base

data class BaseErrorResponse(
    val detail: String? = null
)
