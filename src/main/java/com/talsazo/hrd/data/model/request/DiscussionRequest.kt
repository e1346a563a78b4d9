package com.talsazo.hrd.data.model.request

data class DiscussionRequest(
    val comment_type: Int = 0
)
