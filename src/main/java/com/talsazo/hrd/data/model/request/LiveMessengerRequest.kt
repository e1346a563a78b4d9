/*
 * Holds an untyped type, the message text and an untyped extra value.
 */
package com.talsazo.hrd.data.model.request

data class LiveMessengerRequest(
    val type: Any? = null,
    val message: String? = null,
    val extra: Any? = null
)
