package com.talsazo.hrd.data.model.response.success.home

import com.talsazo.hrd.data.model.response.success.material.Content

data class HomeResponse(
    val code: String = "",
    val filter: String = "",
    val title: String = "",
    val result: ArrayList<Content>? = null
)
