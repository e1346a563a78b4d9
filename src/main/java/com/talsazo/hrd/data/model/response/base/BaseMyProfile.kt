package com.talsazo.hrd.data.model.response.base

data class BaseMyProfile(
    val date_start: String? = null,
    val department: BaseMyProfile.Department? = null,
    val is_subscribe: Boolean = false,
    val last_active: String? = null,
    val last_update: String? = null,
    val level_group: String? = null,
    val level_name: String? = null,
    val position: String? = null,
    val field_list: ArrayList<Any>? = null,
    val image: String? = null,
    val set_subscribe: String? = null,
    val supervisor: String? = null
) {
    data class Department(
        val parent1: Parent = Parent(),
        val parent10: Parent = Parent(),
        val parent2: Parent = Parent(),
        val parent3: Parent = Parent(),
        val parent4: Parent = Parent(),
        val parent5: Parent = Parent(),
        val parent6: Parent = Parent(),
        val parent7: Parent = Parent(),
        val parent8: Parent = Parent(),
        val parent9: Parent = Parent()
    )
}
