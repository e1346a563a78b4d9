/*
 * A chat room entry with an unread count; form is typed Any?, so Gson gives a map, a list or a
 * primitive.
 */
package com.talsazo.hrd.data.model.response.success.messenger

data class Messenger(
    val id: Int = 0,
    val room: com.talsazo.hrd.data.model.response.success.classes.Room? = null,
    val form: Any? = null,
    val status: Int? = null,
    val count_unread: Int? = null,
    val name: String? = null,
    val image: String? = null,
    val datetime_update: String? = null
)
