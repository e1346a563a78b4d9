/*
 * The notification count, 0 when the key is absent.
 */
package com.talsazo.hrd.data.model.response.success.notification

data class NotificationCount(
    val count: Int = 0
)
