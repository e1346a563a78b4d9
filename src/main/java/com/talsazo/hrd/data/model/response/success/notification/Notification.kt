package com.talsazo.hrd.data.model.response.success.notification

data class Notification(
    val code: String = "",
    val content: Notification.Content = Notification.Content(),
    val datetime_create: String? = null,
    val is_read: Boolean = false,
    val title: String? = null,
    val id: Int = 0
) {
    /** The item a notification points at (its callers read id, name, image and type). */
    data class Content(
        val id: Int = 0,
        val name: String? = null,
        val image: String? = null,
        val type: Int = 0
    )
}
