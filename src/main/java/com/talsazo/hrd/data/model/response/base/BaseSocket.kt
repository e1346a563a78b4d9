package com.talsazo.hrd.data.model.response.base

/** A live socket frame: its event and that event's data (an object, a list or a string, as the event has it). */
data class BaseSocket(
    val event: String = "",
    val data: Any? = null
)
