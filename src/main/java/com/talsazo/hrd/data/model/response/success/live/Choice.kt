/*
 * A choice with its value, id, size, optional percent and name.
 */
package com.talsazo.hrd.data.model.response.success.live

data class Choice(
    val value: String? = null,
    val id: Int = 0,
    val size: Int = 0,
    val percent: Float? = null,
    val name: String? = null
)
