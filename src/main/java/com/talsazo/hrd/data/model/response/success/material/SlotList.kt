package com.talsazo.hrd.data.model.response.success.material

data class SlotList(
    val material_count_list: ArrayList<MaterialCount> = arrayListOf(),
    val material_data2: MaterialData = MaterialData()
) {
    /** The slots of a class by session: all sessions, and the sessions of the schedule. */
    data class MaterialData(
        val session_all: ArrayList<Material> = arrayListOf(),
        val session_list: ArrayList<Material> = arrayListOf()
    )
}
