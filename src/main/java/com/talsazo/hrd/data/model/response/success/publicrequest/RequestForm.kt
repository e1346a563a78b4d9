/*
 * Holds one request form's name, id and section id.
 */
package com.talsazo.hrd.data.model.response.success.publicrequest

data class RequestForm(
    val name: String? = null,
    val id: Int = 0,
    val section_id: Int = 0
)
