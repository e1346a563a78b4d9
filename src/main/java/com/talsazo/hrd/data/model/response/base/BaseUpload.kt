/*
 * Holds an uploaded file string and its integer id, both with defaults.
 */
package com.talsazo.hrd.data.model.response.base

data class BaseUpload(
    val file: String = "",
    val id: Int = 0
)
