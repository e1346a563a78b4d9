package com.talsazo.hrd.data.model.response.success.mylibrary

data class ContentDuration(
    val duration: Number = 0,
    val duration_content: String? = null
)
