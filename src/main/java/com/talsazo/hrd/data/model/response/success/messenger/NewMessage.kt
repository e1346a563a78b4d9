package com.talsazo.hrd.data.model.response.success.messenger

data class NewMessage(
    @JvmField val message: String = "",
    val account: NewMessage.Account = NewMessage.Account(),
    val datetime_create: String? = null,
    val duration: Number = 0,
    val group: String? = null,
    @JvmField var isShowDisplay: Boolean = false
) {
    fun getMessage(): String = message

    var showDisplay: Boolean
        get() = isShowDisplay
        set(value) {
            isShowDisplay = value
        }

    data class Account(
        @JvmField val name: String? = null,
        val id: Int = 0
    ) {
        fun getName(): String? = name
    }
}
