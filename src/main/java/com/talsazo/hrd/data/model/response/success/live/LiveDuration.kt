/*
 * A live duration as a Number, so integer or decimal JSON fits.
 */
package com.talsazo.hrd.data.model.response.success.live

data class LiveDuration(
    val duration: Number = 0
)
