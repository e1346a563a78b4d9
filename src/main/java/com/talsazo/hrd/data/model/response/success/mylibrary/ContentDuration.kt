/*
 * Two durations as nullable floats, null when absent from the JSON.
 */
package com.talsazo.hrd.data.model.response.success.mylibrary

data class ContentDuration(
    val duration: Float? = null,
    val duration_content: Float? = null
)
