package com.talsazo.hrd.data.model.response.success.filter

import com.talsazo.hrd.data.model.response.base.BaseContentType

data class Filter(
    val name: String? = null,
    val option_content: ArrayList<BaseContentType>? = null,
    val option_filter: ArrayList<Filter.OptionFilter>? = null,
    val option_list: ArrayList<Filter.Option>? = null,
    val param: String = "",
    val content_type_id: Int = 0
) {
    data class Option(
        val size: Int = 0
    )

    data class OptionFilter(
        val size: Int = 0
    )

    class Params
}
