/*
 * result has element type Any, so Gson fills it with maps, lists, strings, doubles or booleans.
 */
package com.talsazo.hrd.data.model.response.success.home


data class HomeResponse(
    val code: String = "",
    val filter: String = "",
    val title: String = "",
    val result: ArrayList<Any>? = null
)
