package com.talsazo.hrd.data.model.response.success.messenger

data class Message(
    val datetime_create: String? = null,
    val id: Int = 0,
    @JvmField var isDateHeader: Boolean = false,
    @JvmField var isShowDisplay: Boolean = false,
    val is_owner: Boolean = false,
    val message: String = "",
    val account: NewMessage.Account = NewMessage.Account(),
    val group: NewMessage.Group? = null
) {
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
