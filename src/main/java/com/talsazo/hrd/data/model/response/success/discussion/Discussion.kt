/*
 * Holds a discussion post with author, body, likes and replies. Replies are nested Discussion
 * objects. The like count, liked flag and reply list are vars so a screen can update a post after
 * a like or after loading replies.
 */
package com.talsazo.hrd.data.model.response.success.discussion

data class Discussion(
    val author: Discussion.Author? = null,
    val author_role: String = "",
    val body: String? = null,
    var count_likes: Int = 0,
    val datetime_create: String? = null,
    val id: Int = 0,
    @JvmField var isEditClicked: Boolean = false,
    val is_deletable: Boolean = false,
    val is_editable: Boolean = false,
    var is_liked: Boolean = false,
    val is_pinned: Boolean = false,
    var reply_list: ArrayList<Discussion> = arrayListOf(),
    val count_replies: Int = 0,
    @JvmField var isSeeReply: Boolean = false,
    val parent: Int? = null
) {
    /**
     * This property has no backing field; it forwards to isEditClicked, which holds the screen's
     * edit state. seeReply below does the same for isSeeReply.
     */
    var editClicked: Boolean
        get() = isEditClicked
        set(value) {
            isEditClicked = value
        }

    var seeReply: Boolean
        get() = isSeeReply
        set(value) {
            isSeeReply = value
        }

    data class Author(
        val name: String? = null,
        val image: String? = null
    )
}
