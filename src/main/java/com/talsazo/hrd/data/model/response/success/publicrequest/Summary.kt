/*
 * A named summary: expense entries of key and untyped value, plus optional date strings.
 */
package com.talsazo.hrd.data.model.response.success.publicrequest

data class Summary(
    val expense_list: ArrayList<Summary.Expense> = arrayListOf(),
    val name: String? = null,
    val date_list: ArrayList<String>? = null
) {
    data class Expense(
        val key: String? = null,
        val value: Any? = null
    )
}
