/*
 * Holds an untyped action and an optional message for a step.
 */
package com.talsazo.hrd.data.model.request

data class PublicRequestStepRequestRequest(
    val action: Any? = null,
    val message: String? = null
)
