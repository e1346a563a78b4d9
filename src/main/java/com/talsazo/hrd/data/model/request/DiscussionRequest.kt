/*
 * Discussion fields: body text, level, optional parent id and comment type.
 */
package com.talsazo.hrd.data.model.request

data class DiscussionRequest(
    val body: String? = null,
    val level: Int = 0,
    val parent: Int? = null,
    val comment_type: Int = 0
)
