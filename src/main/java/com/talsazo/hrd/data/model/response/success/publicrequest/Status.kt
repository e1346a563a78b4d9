/*
 * Carries one count, count_inquiry, which is zero when absent.
 */
package com.talsazo.hrd.data.model.response.success.publicrequest

data class Status(
    val count_inquiry: Int = 0
)
