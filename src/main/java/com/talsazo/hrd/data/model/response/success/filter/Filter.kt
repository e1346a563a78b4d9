package com.talsazo.hrd.data.model.response.success.filter

data class Filter(
    val content_type_id: Int? = null,
    val name: String? = null,
    val option_list: ArrayList<Option>? = null,
    val option_filter: ArrayList<OptionFilter>? = null,
    val option_content: ArrayList<com.talsazo.hrd.data.model.response.base.BaseContentType>? = null,
    val type: String = "",
    val title: String? = null,
    val param: String = ""
) {
    data class Option(
        val id: Int = 0,
        val name: String? = null
    )

    data class OptionFilter(
        val id: Int = 0,
        val value: String? = null,
        val name: String? = null,
        val count: Int? = null
    )

    class Params
}
