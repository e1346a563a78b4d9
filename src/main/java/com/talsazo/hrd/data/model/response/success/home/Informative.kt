package com.talsazo.hrd.data.model.response.success.home

data class Informative(
    val id: Int = 0,
    @JvmField val title: String = "",
    val description: String? = null
) {
    fun getTitle(): String = title
}
