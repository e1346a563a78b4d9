package com.talsazo.hrd.data.model.response.success.publicrequest

data class Location(
    val continent: String? = null,
    val name: String = "",
    val label: String? = null
)
