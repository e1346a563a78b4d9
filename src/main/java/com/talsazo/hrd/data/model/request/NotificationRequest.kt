/*
 * Holds one non-null registration id string, empty by default.
 */
package com.talsazo.hrd.data.model.request

data class NotificationRequest(
    val registration_id: String = ""
)
