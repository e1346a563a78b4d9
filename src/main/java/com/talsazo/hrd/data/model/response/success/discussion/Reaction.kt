package com.talsazo.hrd.data.model.response.success.discussion

/** The answer to a like or unlike of a discussion post: the post's like count after it. */
data class Reaction(
    val count_likes: Int = 0
)
