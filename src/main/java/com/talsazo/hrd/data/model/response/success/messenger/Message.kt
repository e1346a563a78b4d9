/*
 * A chat message with author and group, plus two mutable display flags, isDateHeader and
 * isShowDisplay.
 */
package com.talsazo.hrd.data.model.response.success.messenger

data class Message(
    val datetime_create: String? = null,
    val id: Int = 0,
    @JvmField var isDateHeader: Boolean = false,
    @JvmField var isShowDisplay: Boolean = false,
    val is_owner: Boolean = false,
    val message: String = "",
    val account: Message.Account = Message.Account(),
    val group: Message.Group? = null
) {
    data class Account(
        val email: String? = null,
        val first_name: String? = null,
        val last_name: String? = null,
        val image: String? = null
    )

    data class Group(val id: Int = 0, val name: String? = null)

    /**
     * Wraps isDateHeader and has no backing field of its own, so Gson and equals see only
     * isDateHeader; the same holds for showDisplay.
     */
    var dateHeader: Boolean
        get() = isDateHeader
        set(value) {
            isDateHeader = value
        }

    var showDisplay: Boolean
        get() = isShowDisplay
        set(value) {
            isShowDisplay = value
        }
}
