package com.talsazo.hrd.data.model.response.success.myprofile

import com.talsazo.hrd.data.model.response.success.live.Choice

data class MyProfile(
    @JvmField val data: String = "",
    @JvmField val key: String = "",
    val is_editable: Boolean = false,
    val is_optional: Boolean = false,
    val max_length: Int = 0,
    val param: String? = null,
    val name: String? = null,
    val min_length: String? = null,
    val choice_list: ArrayList<Choice>? = null,
    val placeholder: String? = null
) {
    fun getData(): String = data
    fun getKey(): String = key
}
