package com.talsazo.hrd.data.model.response.success.material

data class SlotList(
    val material_count_list: ArrayList<MaterialCount> = arrayListOf(),
    val material_data2: String? = null
)
