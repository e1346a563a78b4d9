/*
 * Holds the answer to starting an exam: one section value that defaults to 0 when absent.
 */
package com.talsazo.hrd.data.model.response.success.exam

data class ExamStart(
    val section: Int = 0
)
