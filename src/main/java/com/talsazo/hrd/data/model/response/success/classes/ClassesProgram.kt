/*
 * Summarises a class within a program: capacity and transaction count beside its start time, code,
 * name and label, with defaults for missing keys.
 */
package com.talsazo.hrd.data.model.response.success.classes

data class ClassesProgram(
    val capacity: Int = 0,
    val count_transaction: Int = 0,
    val datetime_start: String? = null,
    val id: Int = 0,
    val code: String? = null,
    val label: String = "",
    val name: String? = null
)
