/*
 * A newly received chat message with author, group, duration and a mutable showDisplay flag.
 */
package com.talsazo.hrd.data.model.response.success.messenger

data class NewMessage(
    @JvmField val message: String = "",
    val account: NewMessage.Account = NewMessage.Account(),
    val datetime_create: String? = null,
    val duration: Number = 0,
    val group: NewMessage.Group? = null,
    var showDisplay: Boolean = false
) {
    fun getMessage(): String = message

    fun isShowDisplay(): Boolean = showDisplay

    data class Account(
        @JvmField val name: String? = null,
        val id: Int = 0,
        val first_name: String? = null,
        val last_name: String? = null,
        val image: String? = null,
        val email: String? = null
    ) {
        fun getName(): String? = name
    }

    data class Group(val id: Int = 0, val name: String? = null)
}
