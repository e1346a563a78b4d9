package com.talsazo.hrd.data.model.response.success.category

data class SubCategory(
    val child_list: ArrayList<SubCategory> = arrayListOf(),
    val id: Int = 0,
    val name: String = "",
    val count: Int = 0
)
