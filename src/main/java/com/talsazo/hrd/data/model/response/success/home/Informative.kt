/*
 * An informative entry; @JvmField on title stops a generated getter, so getTitle() is declared
 * explicitly without a signature clash.
 */
package com.talsazo.hrd.data.model.response.success.home

data class Informative(
    val id: Int = 0,
    @JvmField val title: String = "",
    val description: String? = null,
    val is_display: Boolean? = null,
    val type: Int = 0
) {
    fun getTitle(): String = title
}
