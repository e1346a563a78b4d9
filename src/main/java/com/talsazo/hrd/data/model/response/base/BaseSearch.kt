package com.talsazo.hrd.data.model.response.base

data class BaseSearch(
    val provider_results: String? = null,
    val results: ArrayList<Any>? = null
)
