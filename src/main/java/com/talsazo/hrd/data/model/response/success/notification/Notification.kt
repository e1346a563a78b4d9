package com.talsazo.hrd.data.model.response.success.notification

data class Notification(
    val code: String = "",
    val content: Notification.Content = Notification.Content(),
    val datetime_create: String? = null,
    val is_read: Boolean = false,
    val title: String? = null,
    val id: Int = 0
) {
    /** What the notification is about; type 0 is a poll, 1 a questionnaire. */
    data class Content(
        val id: Int = 0,
        val type: Int = 0,
        val name: String? = null,
        val image: String? = null
    )
}
