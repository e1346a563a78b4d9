package com.talsazo.hrd.data.model.response.success.category

data class SubCategory(
    val id: Int = 0,
    val name: String? = null,
    val count: Int = 0,
    val child_list: ArrayList<SubCategory>? = null
)
