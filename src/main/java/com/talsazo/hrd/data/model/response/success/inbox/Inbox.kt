package com.talsazo.hrd.data.model.response.success.inbox

data class Inbox(
    val body: String = "",
    val datetime_create: String? = null,
    val image: String? = null,
    val role: Inbox.Role? = null
) {
    /** Who sent the message: the role's name and picture. */
    data class Role(
        val name: String? = null,
        val image: String? = null
    )
}
