/*
 * A highlight item: a content id and type, an external link and an image.
 */
package com.talsazo.hrd.data.model.response.success.highlight

data class Highlight(
    val content_id: Int = 0,
    val content_type: String = "",
    val external_link: String = "",
    val image: String? = null
)
