/*
 * A live session's status code, RTMP status flag and last interruption duration.
 */
package com.talsazo.hrd.data.model.response.success.live

data class LiveStatus(
    val last_interrupt_duration: Float = 0f,
    val status: Int = 0,
    val status_rtmp: Boolean = false
)
