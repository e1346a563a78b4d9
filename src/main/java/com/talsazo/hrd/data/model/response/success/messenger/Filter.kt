/*
 * A named filter and its string params, each param defaulting to an empty string; Option and
 * OptionFilter declare no members.
 */
package com.talsazo.hrd.data.model.response.success.messenger

data class Filter(
    val name: String? = null,
    val params: Filter.Params? = null
) {
    class Option

    class OptionFilter

    data class Params(
        val content_id: String = "",
        val content_type_code: String = "",
        val content_type_id: String = "",
        val type: String = ""
    )
}
