/*
 * Holds the ids to mark as read, as an untyped value.
 */
package com.talsazo.hrd.data.model.request

data class NotificationReadRequest(
    val id_list: Any? = null
)
